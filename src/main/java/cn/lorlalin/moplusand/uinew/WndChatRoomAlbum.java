/*
 * Shows one user's album photos in a four-column grid, with the user id read from the "user_id"
 * intent extra. initViews runs on create and on each new intent, building the adapter and asking
 * ChatroomManager to load chat-room info when none is cached. Each resume and each time the grid
 * goes idle calls refreshAlbum, which redraws from the SocialManager cache and sends the album
 * request only while the requested flag is unset. Listeners registered in onPrepare and cleared in
 * onFinish redraw the grid when album results arrive or a photo is added.
 */
package cn.lorlalin.moplusand.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.lorlalin.moplusand.model.PhotoInfo;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.adapter.PhotoGridAdapter2;

import java.util.List;

public class WndChatRoomAlbum extends WndBaseCameraActivity {
    private GridView gridView;
    private PhotoGridAdapter2 adapter;
    private AlbumChangeListener albumChangeListener;
    /**
     * Stays 0 when the "user_id" extra is missing or empty, and that 0 is then used for the cache
     * lookups and the album request.
     */
    private int userId = 0;
    /**
     * Set by loadAlbum(true) and cleared only in handleNewIntent, so each intent sends the album
     * request at most once.
     */
    private boolean requested = false;
    private PhotoUploadListener photoUploadListener;


    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // Cleared before initViews so that the next refresh requests the album again for what may
        // be a different user.
        requested = false;
        initViews(intent.getExtras());
    }

    private void initViews(Bundle bundle) {
        // A non-numeric value makes Integer.parseInt throw NumberFormatException, since only null
        // and empty strings are filtered out.
        if (bundle.getString("user_id") != null && bundle.getString("user_id").length() > 0) {
            userId = Integer.parseInt(bundle.getString("user_id"));
        }
        gridView = (GridView) WndChatRoomAlbum.this.findViewById(R.id.cr_album_grid);
        // A new adapter is built on every initViews call, so it always holds the current userId
        // and a fresh click listener.
        adapter = new PhotoGridAdapter2(WndChatRoomAlbum.this, userId, new PhotoClickListener());
        gridView.setOnScrollListener(new ListScrollListener());
        gridView.setAdapter(adapter);
        gridView.setNumColumns(4);
        gridView.setVisibility(View.VISIBLE);

        setTitleResWithClick(R.string.userinfo_album, null);
        // 获取聊天室信息
        ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(userId);
        // Info is loaded only when the cache has none, so a repeat visit to the same user sends no
        // request.
        if (info == null) {
            ChatroomManager.getInstance().loadInfo(userId);
        }
    }

    @Override
    public void onListIdle() {
        super.onListIdle();
        refreshAlbum();
    }

    /**
     * Redraws from the cache every time, but the network request is sent at most once per
     * intent, guarded by requested.
     */
    private void refreshAlbum() {

        // 刷新照片相册
        refreshGrid();
        // 加载最新的照片
        if (!requested)
            loadAlbum(true);
        return;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        setContentView(R.layout.uichatroom_album);

        ImageButton back = setTitleButton(R.drawable.title_back_bg,
                View.VISIBLE, R.id.LeftButton);
        setTitleButton(R.drawable.title_seedetail_bg,
                View.GONE, R.id.RightButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WndChatRoomAlbum.this.finish();
            }
        });
        // Called after setContentView because initViews looks up the grid with findViewById, which
        // finds nothing before the layout is set.
        initViews(getIntent().getExtras());
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        // The user id is stored as a string under the "uid" key.
        pageExtras.put("uid", "" + userId);
    }

    /**
     * With next true it marks the request as sent and asks for page 0; the result comes back
     * through AlbumChangeListener.onAlbumResult, which redraws the grid.
     */
    private void loadAlbum(boolean next) {
        ImageView no_album = (ImageView) findViewById(R.id.noalbumlist);
        no_album.setVisibility(View.GONE);
        if (next) {
            requested = true;
            SocialManager.getInstance().requestAlbum(userId, 0);
        } else {
            List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(userId, 0);
            if (list != null && list.size() > 0) {
            }
            refreshGrid();
        }
    }

    private void refreshGrid() {
        ImageView no_album = (ImageView) findViewById(R.id.noalbumlist);
        no_album.setVisibility(View.GONE);
        // The list comes straight from the cache and may be null before the first album result
        // arrives; it is handed to the adapter unchanged.
        List<PhotoInfo> list = SocialManager.getInstance().getAlbumPhotos(userId, 0);
        adapter.setPhotos(list);
        adapter.notifyDataSetChanged();
    }

    class PhotoClickListener extends PhotoGridAdapter2.PhotoClickListener {
        @Override
        public void onClick(View view) {
            int viewId = selectedIndex;
            int iFollow = 0;
            List<PhotoInfo> m_photoList = SocialManager.getInstance().getAlbumPhotos(userId, 0);
            // The owner's grid is shifted by one cell, so for the owner selectedIndex 3 gives
            // iFollow 2, the third photo. For other users, with 5 cached photos, selectedIndex 5
            // is the cell after the last photo and requests the user's status instead of opening a
            // photo.
            if (userId == MoplusApp.getMyUserId()) {
                // The owner's grid starts with an "add photo" cell
                iFollow = selectedIndex - 1;
                if (selectedIndex == 0) {
                    showPhotoChooser(false);
                    return;
                }
            } else {
                iFollow = selectedIndex;
                if (selectedIndex == (m_photoList != null ? m_photoList
                        .size() : 0)) {
                    UserActionManager.getInstance().requestUserStatus(userId);
                    return;
                }
            }

            // This bounds check keeps an out-of-range index, or a cache that is still null, from
            // reaching get().
            if (m_photoList != null && m_photoList.size() > iFollow) {
                PhotoInfo photo = m_photoList.get(iFollow);
                PageNavigator.openPhotoShowUser("" + userId,
                        photo.getBphotoidStr(), "", "0");
            }

        }
    }

    private class AlbumChangeListener implements SocialManager.OnRequestListener {
        @Override
        public void onUserResult(int cmd, int userid) {
        }


        @Override
        public void onAlbumResult(int reqcmd, int userid) {
            // The grid is redrawn for every album result, whichever userid the result carries.
            refreshGrid();
        }

        @Override
        public void onGiftHistoryResult(int userid, int result) {

        }

        @Override
        public void onFollowResult(int userid, int result) {

        }

        @Override
        public void onBigGiftResult(int userid, int result) {

        }

        @Override
        public void onCateResult(int userid, int result, String param1) {

        }
        @Override
        public void onMoreResult(int userid, int result, boolean refreshing) {

        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The same listener object is reused across onPrepare calls and registered again each
        // time.
        if (albumChangeListener == null)
            albumChangeListener = new AlbumChangeListener();
        SocialManager.getInstance().setListener(albumChangeListener);

        // 更新相册监听
        if (photoUploadListener == null) {
            photoUploadListener = new PhotoUploadListener();
        }
        UserActionManager.getInstance().setActionListener(photoUploadListener);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The field is set to null first, so the call below passes null and clears the
        // registration with SocialManager.
        albumChangeListener = null;
        SocialManager.getInstance().setListener(albumChangeListener);
        photoUploadListener = null;
        UserActionManager.getInstance().setActionListener(photoUploadListener);
    }

    @Override
    protected void onAfterResume() {
        super.onAfterResume();
        // Each resume redraws the grid from the cache; the network request still depends on the
        // requested flag.
        refreshAlbum();
    }

    @Override
    protected void onBeforePause() {
        super.onBeforePause();
    }

    @Override
    protected void onBeforeDestroy() {
        super.onBeforeDestroy();
    }


    private class PhotoUploadListener implements UserActionManager.ActionListener2 {

        @Override
        public void onBlockChanged(int nRet, int userId, byte status) {

        }

        @Override
        public void onPhotoAdded(int nRet, boolean isHead, String recommend) {
            // Only an nRet of 1 triggers a redraw, and the redraw reads the cache without sending
            // a new album request.
            if (nRet == 1) {
                refreshGrid();
            }
        }

        @Override
        public void onRelationChanged(int nRet, int userId, byte relationtype) {

        }

        @Override
        public void onProfileUpdated(int ret) {

        }

        @Override
        public void onPhotoUploaded(String smallPhoto, String bigPhoto) {

        }

        @Override
        public void onPhotoDeleted(int nRet, int photoId) {

        }

        @Override
        public void onRankPhotoUpdated(int ret, String bphotoID, String status) {

        }

        @Override
        public void onGiftSent(int i) {

        }

    }
}
