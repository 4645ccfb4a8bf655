/*
 * Fills the attachment item layout with the type icon, file name and, when known, formatted size
 * of the MAttachment passed as an intent extra; it only displays them and handles no clicks.
 */
package com.cydetia.view.other.component.attach;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.attachment.MAttachment;
import com.cydetia.view.jnej.R;

/**
 * Shows the attachment of extra "mAttachment": its type icon, name and size.
 */
public class FileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_attachment_item);
		// A missing extra gives null here and leaves the inflated views as they are.
		MAttachment attachment = (MAttachment) getIntent().getSerializableExtra("mAttachment");
		if (attachment != null) {
			FileUtil.fileView(this, (ImageView) findViewById(R.id.attach_icon),
					attachment.getFileSuffix(), "45");
			((TextView) findViewById(R.id.attach_name)).setText(attachment.getFileName());
			// A null size leaves the size view as the layout sets it.
			if (attachment.getFileSize() != null) {
				((TextView) findViewById(R.id.attach_size)).setText(
						FileUtil.FormetFileSize(attachment.getFileSize().longValue()));
			}
		}
	}
}
