/*
 * Displays a read-only history of one group chat fetched from the server, reusing the chat
 * fragment's message list with the title bar and input menu hidden. The presenter answers each
 * request through the ChatRecordView callbacks. showChatRecords converts each record with
 * toEMMessage on a background thread and imports it into the local chat store. Back on the main
 * thread it pages those messages from the local database into the list. The local conversation for
 * toChatUsername is cleared both when the fragment starts and when it is destroyed, so imported
 * records live only while the fragment does. Every callback path stops the swipe-refresh spinner.
 */
package com.melnovik.cimp.ui.office.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.office.activitys.callback.ChatRecordView;
import com.melnovik.cimp.ui.office.activitys.presenter.ChatRecordPresenter;
import com.melnovik.cimp.ui.office.beans.request.ChatRecordReqBean;
import com.melnovik.cimp.ui.office.beans.response.ChatRecordBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.Constants;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

/**
 * Package: com.melnovik.cimp.ui.office.fragments</br>
 * Description: 聊天记录Fragment</br>
 */
@NBSInstrumented
public class ChatRecordFragment extends EaseChatFragment implements ChatRecordView {

    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onActivityCreated, so it
     * is ready when loadChatRecords first runs.
     */
    ChatRecordPresenter presenter;
    /**
     * Page number sent to the server, starting at 1.
     */
    int currentPage = 1;
    /**
     * Server-side paging flag, separate from the base class's haveMoreData flag used for local
     * database paging. It becomes false once the server returns an empty page, and from then on
     * loadChatRecords only stops the spinner.
     */
    boolean hasMoreData = true;
    /**
     * Logged-in user's chat name. toEMMessage compares it with each record's sender to choose
     * between sent and received messages.
     */
    private String chatUsername;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitleBar();
        if (null != inputMenu) {
            inputMenu.setVisibility(View.GONE);
        }
        // Empties the local conversation first, so the list starts from nothing and shows only the
        // records imported by this fragment.
        EMChatManager.getInstance().clearConversation(toChatUsername);
        loadChatRecords();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ChatRecordPresenter(getActivity(), this);
        chatUsername = UserUtils.getChatUsername(getActivity());
    }

    /**
     * Builds a request for page currentPage of group toChatUsername for the current user, with
     * pageSize 0 and userType 2 sent as they stand. The result arrives asynchronously in
     * showChatRecords, showEmpty, onFail or onSysFail.
     */
    void loadChatRecords() {
        if (hasMoreData) {
            ChatRecordReqBean chatRecordReqBean = new ChatRecordReqBean();
            ChatRecordReqBean.JsonData jsonData = chatRecordReqBean.new JsonData();
            jsonData.setCurrentPage(currentPage);
            jsonData.setGroupCid(toChatUsername);
            jsonData.setPageSize(0);
            jsonData.setUserCid(UserUtils.getUserCid(getActivity()));
            jsonData.setUserType(2);

            chatRecordReqBean.setJsonData(jsonData);
            presenter.requestChatRecord(getActivity().getPackageName(), chatRecordReqBean);
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A failure only stops the spinner and shows nothing. hasMoreData and currentPage stay as they
     * were.
     */
    @Override
    public void onFail(String errorMsg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null list only stops the spinner. An empty list marks the server history as exhausted.
     * Otherwise the records are imported, and the spinner is stopped before that import finishes.
     */
    @Override
    public void showChatRecords(final List<ChatRecordBean.ChatMessage> list) {
        swipeRefreshLayout.setRefreshing(false);

        if (null != list) {
            if (list.isEmpty()) {
                hasMoreData = false;
            }
            else {
                // Converting and importing records runs off the main thread, and the list is
                // refreshed only after every record has been imported.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        for (ChatRecordBean.ChatMessage chatMessage : list) {
                            EMMessage emMessage = toEMMessage(chatMessage);
                            // Records with a content type or sender that toEMMessage does not
                            // handle come back null and are skipped.
                            if (null != emMessage) {
                                EMChatManager.getInstance().importMessage(emMessage, true);
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // The fragment may have been detached while the import ran, and
                        // getActivity would then return null.
                        if (isAdded()) {
                            // onPostExecute already runs on the main thread, so runOnUiThread runs
                            // this Runnable at once.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The base class's loading state decides whether to load: if
                                    // the list is not scrolled to the top, a load is already
                                    // running, or local paging is exhausted, only a "no more
                                    // messages" alert is shown.
                                    if (listView.getFirstVisiblePosition() != 0 || isloading || !haveMoreData) {
                                        Alert.getInstance(getActivity()).showSuccess(
                                                getString(R.string.no_more_messages));
                                    } else {
                                        List<EMMessage> list = null;
                                        // With an empty list there is no first message to anchor
                                        // paging on, so the list is refreshed and scrolled to the
                                        // last item instead. isloading is left untouched in that
                                        // case.
                                        if (listView.getCount() == 0) {
                                            messageList.refreshSelectLast();
                                            swipeRefreshLayout.setRefreshing(false);
                                            return;
                                        }
                                        try {
                                            // Loads up to pagesize messages older than the first
                                            // one shown. chatType 1 uses the single-chat loader,
                                            // and any other value uses the group loader.
                                            if (chatType == 1) {
                                                list = conversation.loadMoreMsgFromDB(messageList.
                                                        getItem(0).getMsgId(), pagesize);
                                            } else {
                                                list = conversation.loadMoreGroupMsgFromDB(
                                                        messageList.getItem(0).getMsgId(), pagesize);
                                            }
                                        } catch (Exception e) {
                                            swipeRefreshLayout.setRefreshing(false);
                                            return;
                                        }
                                        if (list.size() > 0) {
                                            // Seeks to the last of the newly loaded block. With 7
                                            // messages loaded it seeks to index 6.
                                            messageList.refreshSeekTo(list.size() - 1);
                                            // A short page ends local paging. With pagesize 20, a
                                            // page of 20 keeps haveMoreData as it was, and a page
                                            // of 7 sets it to false.
                                            haveMoreData = list.size() != pagesize ? false : haveMoreData;
                                        } else {
                                            haveMoreData = false;
                                        }

                                        isloading = false;
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }
                    }
                }.execute();
            }
        }
    }

    /**
     * Stops the spinner and shows a fixed failure alert.
     */
    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        Alert.getInstance(getActivity()).showFailure("聊天信息获取失败");
    }

    /**
     * Maps one server record to a chat message, or returns null. The direction comes from the
     * sender: the current user gives a sent message, "admin" always gives a received text message
     * whatever the content type, and anyone else gives a received message of the record's type.
     * Only the types txt, img, loc, audio and video are mapped. For media, the content field is
     * used as the path or URL.
     */
    private EMMessage toEMMessage(ChatRecordBean.ChatMessage chatMessage) {
        EMMessage emMessage = null;
        if (chatUsername.equals(chatMessage.getChatFrom())) {
            if ("txt".equals(chatMessage.getContentType())) {
                emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                TextMessageBody textMessageBody = new TextMessageBody(chatMessage.getContent());
                emMessage.addBody(textMessageBody);
            }
            else if ("img".equals(chatMessage.getContentType())) {
                ImageMessageBody imageMessageBody = new ImageMessageBody();
                // The same content string is set as both the local and the remote URL.
                imageMessageBody.setLocalUrl(chatMessage.getContent());
                imageMessageBody.setRemoteUrl(chatMessage.getContent());
                imageMessageBody.setThumbnailUrl(chatMessage.getRemoteThumbUrl());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                emMessage.addBody(imageMessageBody);
            }
            else if ("loc".equals(chatMessage.getContentType())) {
                LocationMessageBody locationMessageBody = new LocationMessageBody(chatMessage.getContent(), chatMessage.getLat(), chatMessage.getLng());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
                emMessage.addBody(locationMessageBody);
            }
            else if ("audio".equals(chatMessage.getContentType())) {
                // The content string becomes both the file path and the remote URL, and getLength
                // is passed as the voice length.
                VoiceMessageBody voiceMessageBody = new VoiceMessageBody(new File(chatMessage.getContent()), chatMessage.getLength());
                voiceMessageBody.setRemoteUrl(chatMessage.getContent());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                emMessage.addBody(voiceMessageBody);
            }
            else if ("video".equals(chatMessage.getContentType())) {
                // The sent video body is built field by field and does not use getFileLength,
                // unlike the received branch below.
                VideoMessageBody videoMessageBody = new VideoMessageBody();
                videoMessageBody.setFileName(chatMessage.getContent());
                videoMessageBody.setLocalThumb(chatMessage.getRemoteThumbUrl());
                videoMessageBody.setRemoteUrl(chatMessage.getContent());
                videoMessageBody.setVideoFileLength(chatMessage.getLength());
                emMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
                emMessage.addBody(videoMessageBody);
            }
        }
        else {
            if ("admin".equals(chatMessage.getChatFrom())) {
                TextMessageBody textMessageBody = new TextMessageBody(chatMessage.getContent());
                emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                emMessage.addBody(textMessageBody);
                // The direction is set explicitly on top of the one createReceiveMessage gives.
                emMessage.direct = EMMessage.Direct.RECEIVE;
            }
            else {
                if ("txt".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody textMessageBody = new TextMessageBody(chatMessage.getContent());
                    emMessage.addBody(textMessageBody);
                } else if ("img".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
                    ImageMessageBody imageMessageBody = new ImageMessageBody();
                    imageMessageBody.setThumbnailUrl(chatMessage.getRemoteThumbUrl());
                    imageMessageBody.setRemoteUrl(chatMessage.getContent());
                    imageMessageBody.setLocalUrl(chatMessage.getContent());
                    emMessage.addBody(imageMessageBody);
                } else if ("loc".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.LOCATION);
                    LocationMessageBody locationMessageBody = new LocationMessageBody(chatMessage.getContent(), chatMessage.getLat(), chatMessage.getLng());
                    emMessage.addBody(locationMessageBody);
                } else if ("audio".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.VOICE);
                    VoiceMessageBody voiceMessageBody = new VoiceMessageBody(new File(chatMessage.getContent()), chatMessage.getLength());
                    voiceMessageBody.setRemoteUrl(chatMessage.getContent());
                    emMessage.addBody(voiceMessageBody);
                } else if ("video".equals(chatMessage.getContentType())) {
                    emMessage = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
                    VideoMessageBody videoMessageBody = new VideoMessageBody(new File(chatMessage.getContent()), chatMessage.getRemoteThumbUrl(), chatMessage.getLength(), chatMessage.getFileLength());
                    emMessage.addBody(videoMessageBody);
                }
            }
        }

        // Fields shared by every type. Each message is filed under toChatUsername as a group chat
        // and marked listened and successfully sent. It keeps the server's message id and time.
        // Its extension attributes carry the avatar, nickname, user type, a
        // notification-suppression flag and the message source.
        if (null != emMessage) {
            emMessage.setReceipt(toChatUsername);
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
            emMessage.setFrom(chatMessage.getChatFrom());
            emMessage.setTo(chatMessage.getChatTo());
            emMessage.setListened(true);
            emMessage.setMsgTime(chatMessage.getSayTime());
            emMessage.status = EMMessage.Status.SUCCESS;
            emMessage.setAttribute("CTTQUserAvatarUrl", chatMessage.getExtUserAvatarUrl());
            emMessage.setAttribute("CTTQUserNickname", chatMessage.getExtUserNickname());
            emMessage.setMsgId(chatMessage.getMsgId());
            emMessage.setAttribute("CTTQUserType", chatMessage.getExtUserType().intValue());
            emMessage.setAttribute("ignore_notification", true);
            emMessage.setAttribute("CTTQMsgsource", Constants.ImAttribute.MsgSource.CHATNET.getSource());
        }
        return emMessage;
    }

    @Override
    public void onDestroy() {
        // Clears the imported history again so it does not stay in the local store after the
        // screen closes.
        EMChatManager.getInstance().clearConversation(toChatUsername);
        super.onDestroy();
    }

    /**
     * Pulling to refresh only dismisses the spinner. It neither loads older server pages nor pages
     * the local database.
     */
    @Override
    protected void setRefreshLayoutListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
