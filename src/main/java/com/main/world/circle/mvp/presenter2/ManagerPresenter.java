/*
 * Turns circle-manager setting calls into calls on a CirclePresenter and its callbacks back into
 * CircleManagerView results. The constructor builds a CirclePresenter around an anonymous
 * CircleTopicPresenterStub and a CircleApiProxy over CircleApiImpl. Through setPresenter, the
 * CirclePresenter returns the CircleTopicView that every update method forwards to. Successful
 * callbacks go straight to the matching view method, and showError turns failures into empty
 * models carrying the error text.
 */
package com.main.world.circle.mvp.presenter2;

import com.main.world.circle.model.CirclePermissionModel;
import com.main.world.circle.model.ContactGroupList;
import com.main.world.circle.mvp.CircleTopicPresenter;
import com.main.world.circle.mvp.CircleTopicPresenterStub;
import com.main.world.circle.mvp.CircleTopicView;
import com.main.world.circle.mvp.data.CircleApiImpl;
import com.main.world.circle.mvp.data.CircleApiProxy;
import com.main.world.circle.mvp.presenter.CirclePresenter;
import com.main.world.circle.mvp.presenter.CircleSettingPresenter;
import com.main.world.circle.mvp.view.CircleManagerView;
import com.main.world.circle.request.AssignPowerRequest;
import com.main.world.circle.request.GetPurviewsRequest;
import com.main.world.message.model.MessageBase;

public class ManagerPresenter implements CircleSettingPresenter{
   /**
    * Every update method dereferences this, so calling one before setPresenter has run throws
    * NullPointerException.
    */
   CircleTopicView presenter;
   CircleManagerView view;

   public ManagerPresenter(CircleManagerView view) {
       this.view =view;
       // the presenter field is set through callback.setPresenter
       new CirclePresenter(callback,new CircleApiProxy(new CircleApiImpl(view.getActivity())));
   }

    /**
     * Field initializers run before the constructor body, so this callback is already assigned
     * when the constructor passes it to CirclePresenter.
     */
    private CircleTopicPresenter callback = new CircleTopicPresenterStub(){
       @Override
       public void setPresenter(CircleTopicView presenter) {
           ManagerPresenter.this.presenter = presenter;
       }

       @Override
       public void showError(String result, int type) {
           // Failures are told apart by the type code alone. Two codes are literals here and two
           // come from request classes. A type matching none of the four is ignored and the view
           // gets no call.
           if (type == 41233) {
               ContactGroupList contactGroupList = new ContactGroupList();
               // A failed manager list is delivered as a ContactGroupList with state false and the
               // error text as its response, through the same method as a successful list.
               contactGroupList.setState(false);
               contactGroupList.setResponse(result);
               view.onGetManagerFinish(contactGroupList);
           }
           else if (type == 41235) {
               MessageBase messageBase = new MessageBase();
               messageBase.setMessage(result);
               view.onDelManagerFinish(messageBase);
           }
           else if (type == AssignPowerRequest.failureCode) {
               MessageBase messageBase = new MessageBase();
               messageBase.setMessage(result);
               view.onSetManagerPowersFinish(messageBase);
           }
           else if (type == GetPurviewsRequest.purviewType) {
               CirclePermissionModel circlePermissionModel = new CirclePermissionModel();
               circlePermissionModel.setResponse(result);
               view.onGetPermissionFinish(circlePermissionModel);
           }
       }

       @Override
       public void updateContactGroups(ContactGroupList contactGroupList) {
           view.onGetManagerFinish(contactGroupList);
       }

       @Override
       public void onMessageSaved(MessageBase messageBase) {
           // The data is turned into text, trimmed and parsed; " 1 " yields 1 and routes to
           // onSetManagerFinish, and any other integer routes to onDelManagerFinish. Non-numeric
           // text throws NumberFormatException, and null data throws NullPointerException.
           if (Integer.valueOf(messageBase.getData().toString().trim()) == 1) {
               view.onSetManagerFinish(messageBase);
           }
           else {
               view.onDelManagerFinish(messageBase);
           }
       }

       @Override
       public void onMessageShared(MessageBase messageBase) {
           view.onSetManagerPowersFinish(messageBase);
       }

       @Override
       public void showPermission(CirclePermissionModel permissionModel) {
           view.onGetPermissionFinish(permissionModel);
       }
       
       
   };


    @Override
    public void updateIntField(String groupId, int option) {
        // Forwarded as loadFollowers with -1 and the fixed 1150 around the caller's option.
        presenter.loadFollowers(groupId, -1, option, 1150);
    }

    @Override
    public void updateTextField(String content, String groupId) {
        // updateTextField and updateAlias share loadCircleFeedsPage and differ only in the last
        // argument: 0 here, 1 for the alias.
        presenter.loadCircleFeedsPage(content, groupId, 0);
    }

    @Override
    public void updateAlias(String content, String groupId) {
        presenter.loadCircleFeedsPage(content, groupId, 1);
    }

    @Override
    public void updateListField(String groupId, String title, int[] status) {
      presenter.loadFeedsByIds(groupId,title,status);
    }


}
