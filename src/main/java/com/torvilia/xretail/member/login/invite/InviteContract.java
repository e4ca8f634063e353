/*
 * Pairs the invite-code screen (View2) with its Presenter: the presenter loads invite info and
 * checks or binds codes, and View2 declares the callbacks it answers through.
 */
package com.torvilia.xretail.member.login.invite;

public interface InviteContract {
    interface View2 {
        void setPresenter(InviteContract.Presenter presenter);

        void showInviteData(InviteData data);

        void navigateHome();

        void showError(Exception e);

        void hideLoading();

        void showConfirmDialog(InviteData.Beidian data);
    }


    interface Presenter {
        void bindInviter(String inviteCode);

        void checkInviteCode(String inviteCode);

        void loadInviteInfo(String userId);
    }

}
