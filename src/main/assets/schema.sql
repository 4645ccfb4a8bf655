-- The app's local database (BaseDaoProvider): one table per row bean, whose fields are its columns.

CREATE TABLE cydetia_timeline (
	uid TEXT,
	communityID TEXT,
	feedID TEXT,
	feedJson TEXT
);

CREATE TABLE cydetia_feed_relation (
	type TEXT,
	uID TEXT,
	cID TEXT,
	feedID TEXT,
	seq INTEGER
);

CREATE TABLE cydetia_instruction_search (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	uid TEXT,
	communityID TEXT,
	keyword TEXT,
	searchTime TEXT
);

CREATE TABLE cydetia_recent_contact (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	uID TEXT,
	cID TEXT,
	pIDs TEXT,
	createTime TEXT,
	lastUseTime TEXT
);

CREATE TABLE cydetia_address_book (
	uid TEXT,
	communityID TEXT,
	pID TEXT,
	pName TEXT,
	py TEXT,
	jm TEXT,
	dep TEXT,
	pos TEXT
);

CREATE TABLE cydetia_preset_menu (
	_id TEXT PRIMARY KEY,
	userID TEXT,
	communityID TEXT,
	morder INTEGER,
	topicPreset TEXT,
	code TEXT,
	content TEXT,
	icon TEXT,
	isNew INTEGER,
	unReadNum INTEGER,
	unreadUpdateTime TEXT,
	mID TEXT,
	mName TEXT,
	openType TEXT,
	accessControlType INTEGER,
	defaultEnter TEXT,
	subMainPageCompanyID TEXT,
	showRedDot INTEGER,
	status INTEGER
);
