/*
 * Saves a chosen contact list as a recent set and reads the stored sets back as person lists.
 */
package com.cydetia.view.feed.service;

import com.cydetia.mobile.esn.model.personInfo.MContactPerson;

import java.util.List;

/**
 * Recently chosen sets of contacts.
 */
public interface RecentContactService {

    void insertRecentContact(List<MContactPerson> personList);

    List<List<MContactPerson>> queryContactList();
}
