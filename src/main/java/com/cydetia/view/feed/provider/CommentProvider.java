/*
 * Declares comment operations, each scoped by a community ID: paged comment lists, creating and
 * deleting comments, fetching one comment, permission and recommendation calls, posting
 * instructions, and contact and group lookups. Paged results come back as MPageObject and most
 * writes as MReturnObject. Every method except getComment declares AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.UploadCommentBean;

import java.util.HashMap;

public interface CommentProvider {
    MPageObject<MComment> listByCurrent(Integer page, Integer count, Integer sourceType, String communityID)
            throws AppException;

    MPageObject<MComment> list(Integer page, Integer count, String orderField, Integer sourceType, String communityID) throws AppException;

    void remove(String commentID, String sourceID, Integer sourceType, String communityID) throws AppException;

    MReturnObject create(MCommentUpload commentUpload, String communityID)
            throws AppException;

    /**
     * Page and count are strings here, while listByCurrent and getCommentsToMe take Integer values
     * for the same purpose.
     */
    MPageObject<MComment> getComments(String communityID, String page,
                                      String count, String sourceID, String sourceType) throws AppException;

    void deleteComment(String commentID, String sourceID, Integer sourceType,
                       String communityID) throws AppException;

    MReturnObject insertComment(String communityID, HashMap<String, String> atPersons,
                                MComment comment) throws AppException;

    MPageObject<MComment> getCommentsToMe(Integer isHistory, Integer page, Integer count, Integer sourceType, String communityID) throws AppException;

    /**
     * Declares no checked exception, so implementations cannot throw AppException from it.
     */
    MComment getComment(String communityID, String feedID, String commentID);

    MReturnObject getRight(String communityID, String personID) throws AppException;

    MReturnObject insertRecommend(String personID, String communityID, String feedID) throws AppException;

    /**
     * The audience maps, range type and comment come from the bean instead of separate arguments.
     */
    MReturnObject insertInstruction(UploadCommentBean uploadInstructionBean) throws AppException;

    /**
     * Returns a page of contacts filtered by a search key.
     */
    MPageObject<MContactPerson> getCompanyContactPerson(String communityID, String searchKey) throws AppException;

    /**
     * 查找群组列表
     *
     * @param communityID
     * @param page
     * @param count
     * @return
     * @throws AppException
     */
    MPageObject<MGroup> findUserGroupsByPage(String communityID, Integer page,
                                             Integer count) throws AppException;
}
