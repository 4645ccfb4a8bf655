/*
 * Converts between ScopeModel and the contact and group models, and parses a JSON string into a
 * list of ScopeModels. Each converter accepts null and then returns a new object with nothing set.
 */
package com.cydetia.view.feed.util;

import android.util.Log;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.ScopeModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScopeConvertor {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List<ScopeModel> jsonToScopeList(String json) {
		List<ScopeModel> resultList = new ArrayList<ScopeModel>();

		if (!StringUtil.isEmpty(json)) {
			Gson gson = new Gson();
			Map tempMap = gson.fromJson(json, Map.class);
			Log.i("Map", "tempMap=" + tempMap);

			if (tempMap != null) {
				List<Map<String, Object>> dataMapList = (List<Map<String, Object>>) tempMap
						.get("data");
				if (dataMapList != null) {
					for (Map<String, Object> temp : dataMapList) {
						String pid = (String) temp.get("pid");
						String pname = (String) temp.get("pname");

						String desc = (String) temp.get("desc");
						String py = (String) temp.get("py");
						String jm = (String) temp.get("jm");

						if (pid == null || pname == null) {
							continue;
						}
						ScopeModel model = new ScopeModel();
						model.setID(pid);
						model.setName(pname);
						// Optional fields are copied only when non-empty, so the model keeps its
						// defaults otherwise.
						if (!StringUtil.isEmpty(jm)) {
							model.setJm(jm);
						}
						if (!StringUtil.isEmpty(desc)) {
							model.setDesc(desc);
						}
						if (!StringUtil.isEmpty(py)) {
							model.setPy(py);
						}

						resultList.add(model);
					}
				}
			}
		}

		return resultList;
	}

	public static ScopeModel contactToScope(MContactPerson contactPerson) {
		ScopeModel scopeModel = new ScopeModel();

		if (contactPerson != null) {
			scopeModel.setID(contactPerson.getpID());
			scopeModel.setName(contactPerson.getpName());
			scopeModel.setPy(contactPerson.getPy());
			scopeModel.setJm(contactPerson.getJm());
			// desc joins the department and position with a single space between them.
			scopeModel.setDesc(StringUtil.filterNull(contactPerson.getDep()) + " "
					+ StringUtil.filterNull(contactPerson.getPos()));
		}

		return scopeModel;
	}

	/**
	 * Copies back ID, name, py and jm only; desc is not carried into the contact.
	 */
	public static MContactPerson scopeToContact(ScopeModel scopeModel) {
		MContactPerson contactPerson = new MContactPerson();

		if (scopeModel != null) {
			contactPerson.setpID(scopeModel.getID());
			contactPerson.setpName(scopeModel.getName());
			contactPerson.setPy(scopeModel.getPy());
			contactPerson.setJm(scopeModel.getJm());
		}

		return contactPerson;
	}

	/**
	 * Only ID and name pass between a scope and a group, in this direction and in groupToScope.
	 */
	public static MGroup scopeToGroup(ScopeModel scopeModel) {
		MGroup group = new MGroup();

		if (scopeModel != null) {
			group.setgID(scopeModel.getID());
			group.setgName(scopeModel.getName());
		}

		return group;
	}

	public static ScopeModel groupToScope(MGroup group) {
		ScopeModel scopeModel = new ScopeModel();

		if (group != null) {
			scopeModel.setID(group.getgID());
			scopeModel.setName(group.getgName());
		}

		return scopeModel;
	}

}
