/*
 * Shows the rehab-circle post list. Label tabs are built from a first tab plus the labels read
 * from KfbLabelDao, and choosing a tab requests page 1 of that label. The fragment gives itself to
 * PostListPresenter as the PostListView, so onPostListLoaded and onPostListEmpty handle the
 * replies, while LoadMoreLayout asks for later pages through onLoadMore. The shared fields
 * labelCid and currentPage decide what is requested and whether a reply replaces or extends posts.
 * A receiver registered in onCreateView and unregistered in onDestroyView adds and removes posts
 * and toggles the visitor cover, which onResume also sets.
 */
package com.melnovik.cimp.ui.rehabcircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseFragment;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.PatientPostsdetailsActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.RehabMsgActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.EncouragePresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.presenter.PostListPresenter;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.PostListView;
import com.melnovik.cimp.ui.rehabcircle.activitys.view.RefreshView;
import com.melnovik.cimp.ui.rehabcircle.beans.request.EncourageReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.request.PostListReqBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.PostListDataBean;
import com.melnovik.cimp.ui.rehabcircle.dao.KfbLabelDao;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 康复圈：按标签分页的帖子列表，点赞，未登录时显示游客遮罩
 */
public class RehabCircleFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, PostListView {

    private Context context;
    /**
     * Passed as the request tag on every post-list and encourage call this fragment makes.
     */
    private String tag = RehabCircleFragment.class.getSimpleName();

    private ImageView msgImg;
    private LinearLayout labelLinear;
    private LoadMoreLayout loadMoreLayout;
    private ListView postListView;
    private TextView emptyTxt;
    private LinearLayout visitorCover;

    private List<LabelBean> labels = new ArrayList<LabelBean>();
    private List<TextView> labelViews = new ArrayList<TextView>();
    // 当前标签cid，空为全部
    private String labelCid = "";
    /**
     * Page of the latest request; when a reply arrives on page 1, it replaces posts instead of
     * being appended.
     */
    private int currentPage = 1;
    /**
     * Also given to LoadMoreLayout, so the layout and the requests work with the same page size.
     */
    private int pageSize = 10;
    private List<PostListDataBean.CardListInfoBean> posts = new ArrayList<PostListDataBean.CardListInfoBean>();
    private PostAdapter adapter;
    private PostListPresenter presenter;
    /**
     * Kept so that an icon given to setBackgroundDrawable before the view exists is still applied
     * when onCreateView runs.
     */
    private Drawable msgDrawable;
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the receiver registration; onDestroyView unregisters through this same Context.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_rehabcircle_main, container, false);
        msgImg = (ImageView) view.findViewById(R.id.rehabMsgImg);
        labelLinear = (LinearLayout) view.findViewById(R.id.rehabLabelLinear);
        loadMoreLayout = (LoadMoreLayout) view.findViewById(R.id.loadMoreLayout);
        postListView = (ListView) view.findViewById(R.id.allPostListView);
        emptyTxt = (TextView) view.findViewById(R.id.rehabEmptyTxt);
        visitorCover = (LinearLayout) view.findViewById(R.id.rehabVisitorCover);
        view.findViewById(R.id.rehabVisitorLoginBtn).setOnClickListener(this);
        msgImg.setOnClickListener(this);
        if (msgDrawable != null) {
            msgImg.setImageDrawable(msgDrawable);
        }
        adapter = new PostAdapter();
        postListView.setAdapter(adapter);
        postListView.setOnItemClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);
        presenter = new PostListPresenter(context, this);
        // initLabels ends with selectLabel(0), so the first page of the first tab is requested
        // while the view is still being created, before the receiver below is registered.
        initLabels();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CimpConstants.BroadcastActions.postAction);
        filter.addAction(CimpConstants.BroadcastActions.postActionDelCard);
        filter.addAction(CimpConstants.BroadcastActions.coverViewBroadcastVisitor);
        filter.addAction(CimpConstants.BroadcastActions.coverViewBroadcastHide);
        receiver = new CircleReceiver();
        // Registered on each onCreateView and removed in onDestroyView, so the two calls stay
        // paired across view recreations.
        context.registerReceiver(receiver, filter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a login made in another screen hides the cover on
        // return; a visitor session is treated here like being logged out.
        showCover(!UserUtils.isLogin(context) || UserUtils.isVisitor(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(receiver);
    }

    /**
     * 未读消息图标
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        msgDrawable = drawable;
        // msgImg is null before onCreateView; in that case the drawable is only stored.
        if (msgImg != null && drawable != null) {
            msgImg.setImageDrawable(drawable);
        }
    }

    /**
     * 标签栏：全部 + 本地保存的帖子标签
     */
    private void initLabels() {
        // Both lists are cleared first so a rebuilt view does not keep tabs from an earlier one;
        // labels and labelViews stay aligned by index.
        labels.clear();
        labelViews.clear();
        // Tab 0 always exists and carries an empty cid, so at least one tab can be selected.
        LabelBean all = new LabelBean();
        all.setLabelCid("");
        all.setLabelContent(getString(R.string.rehab_label_all));
        labels.add(all);
        List<LabelBean> saved = new KfbLabelDao(context).queryLabelsByType(3);
        // A null result from the dao leaves only the first tab.
        if (saved != null) {
            labels.addAll(saved);
        }
        for (int i = 0; i < labels.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.label_item, labelLinear, false);
            TextView txt = (TextView) item.findViewById(R.id.labelName);
            txt.setText(labels.get(i).getLabelContent());
            // Copied into a final local so that each tab's listener selects its own index.
            final int index = i;
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLabel(index);
                }
            });
            labelViews.add(txt);
            labelLinear.addView(item);
        }
        selectLabel(0);
    }

    private void selectLabel(int index) {
        for (int i = 0; i < labelViews.size(); i++) {
            // Only the tapped tab gets the selected background; all the others are reset.
            labelViews.get(i).setBackgroundResource(i == index ? R.drawable.btn_tianjiabiaoqian_s : R.drawable.btn_tianjiabiaoqian);
        }
        labelCid = labels.get(index).getLabelCid();
        // Resetting the page and the load-more state makes the next reply replace the list instead
        // of appending to the posts of the previous label.
        currentPage = 1;
        loadMoreLayout.setCurrentPage(1);
        loadMoreLayout.setHasData(true);
        requestPosts();
    }

    private void requestPosts() {
        PostListReqBean reqBean = new PostListReqBean(context);
        PostListReqBean.JsonData data = reqBean.new JsonData(context);
        data.setLabelCid(labelCid);
        data.setCardListType(1);
        data.setPageNum(currentPage);
        data.setPageSize(pageSize);
        reqBean.setJsonData(data);
        // The request captures labelCid and currentPage now, so later changes to those fields do
        // not affect it.
        presenter.getPostList(tag, reqBean);
    }

    @Override
    public void onLoadMore(int page) {
        // The page number comes from LoadMoreLayout, and labelCid is kept, so paging stays within
        // the selected tab.
        currentPage = page;
        requestPosts();
    }

    @Override
    public void onPostListLoaded(PostListDataBean data) {
        // A null reply or a null list is treated as an empty page instead of failing.
        List<PostListDataBean.CardListInfoBean> list = data == null || data.getCardListInfo() == null
                ? new ArrayList<PostListDataBean.CardListInfoBean>() : data.getCardListInfo();
        // Example: page 1 returns 10 posts and page 2 returns 4, so posts holds 14; choosing a tab
        // then resets to page 1, and the next reply clears the list before it adds its posts.
        if (currentPage == 1) {
            posts.clear();
        }
        posts.addAll(list);
        adapter.notifyDataSetChanged();
        // Tells the layout how many items this page brought.
        loadMoreLayout.loadMoreComplete(list.size());
        emptyTxt.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostListEmpty() {
        // Clears the loading flag; on a later page, the posts already shown stay in place.
        loadMoreLayout.setLoading(false);
        if (currentPage == 1) {
            posts.clear();
            adapter.notifyDataSetChanged();
        }
        emptyTxt.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showCover(boolean show) {
        // Guards against calls made before the view is created.
        if (visitorCover != null) {
            visitorCover.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rehabVisitorLoginBtn:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.rehabMsgImg:
                startActivity(new Intent(context, RehabMsgActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions with no matching post are ignored.
        if (position >= posts.size()) {
            return;
        }
        Intent intent = new Intent(context, PatientPostsdetailsActivity.class);
        // Only the post's cid is passed, under the key cardBean.
        intent.putExtra("cardBean", posts.get(position).getCardCid());
        startActivity(intent);
    }

    /**
     * 点赞或取消点赞
     */
    private void praise(final PostListDataBean.CardListInfoBean post) {
        // The state is read at tap time: a post already marked 1 sends operation 2, and any other
        // post sends 1.
        final boolean praised = post.getIsEncourage() == 1;
        EncourageReqBean reqBean = new EncourageReqBean(context);
        EncourageReqBean.JsonData data = reqBean.new JsonData(context);
        data.setCardCid(post.getCardCid());
        data.setEncourageOperate(praised ? 2 : 1);
        reqBean.setJsonData(data);
        // A new presenter is made for each tap. The flag and count change only in
        // onEncourageSuccess, and a failure leaves the row unchanged. Example: flag 1 with count 5
        // becomes flag 0 with count 4.
        new EncouragePresenter(context, new RefreshView() {
            @Override
            public void onEncourageSuccess() {
                post.setIsEncourage(praised ? 0 : 1);
                post.setEncourageCount(post.getEncourageCount() + (praised ? -1 : 1));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEncourageFailed() {
            }
        }).encourage(tag, reqBean);
    }

    /**
     * Edits posts directly and refreshes the adapter for each broadcast it handles.
     */
    class CircleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (CimpConstants.BroadcastActions.postAction.equals(action)) {
                PostListDataBean.CardListInfoBean post = (PostListDataBean.CardListInfoBean) intent.getSerializableExtra("cardPostBean");
                if (post != null) {
                    // The new post goes to the top of whatever list is showing, whichever tab is
                    // selected.
                    posts.add(0, post);
                    adapter.notifyDataSetChanged();
                    emptyTxt.setVisibility(View.GONE);
                }
            } else if (CimpConstants.BroadcastActions.postActionDelCard.equals(action)) {
                String cardCid = intent.getStringExtra("cardCid");
                // Walks backwards so that a removal does not shift indices still to be checked;
                // every post with that cid is removed, and posts with a null cid are skipped.
                for (int i = posts.size() - 1; i >= 0; i--) {
                    if (posts.get(i).getCardCid() != null && posts.get(i).getCardCid().equals(cardCid)) {
                        posts.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (CimpConstants.BroadcastActions.coverViewBroadcastVisitor.equals(action)) {
                showCover(true);
            } else if (CimpConstants.BroadcastActions.coverViewBroadcastHide.equals(action)) {
                showCover(false);
            }
        }
    }

    class PostAdapter extends BaseAdapter {

        /**
         * Built once per adapter and reused for every head image.
         */
        private DisplayImageOptions headOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Object getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView, and the child views are looked up again on
            // every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.post_circle_item, parent, false);
            }
            final PostListDataBean.CardListInfoBean post = posts.get(position);
            ImageView head = (ImageView) convertView.findViewById(R.id.postHeadImg);
            ImageLoader.getInstance().displayImage(post.getDispatcherHeadImg(), head, headOptions);
            ((TextView) convertView.findViewById(R.id.postNicknameTxt)).setText(post.getDispatcherNickname());
            ((TextView) convertView.findViewById(R.id.postTimeTxt)).setText(
                    DateFormatUtils.dateToString(post.getCreateDatetime(), "yyyy-MM-dd HH:mm"));
            ((TextView) convertView.findViewById(R.id.postLabelTxt)).setText(post.getCardLabelName());
            ((TextView) convertView.findViewById(R.id.postTitleTxt)).setText(post.getCardTitle());
            ((TextView) convertView.findViewById(R.id.postContentTxt)).setText(post.getCardContent());
            ImageView img = (ImageView) convertView.findViewById(R.id.postImg);
            // Only the first image URL is shown; the image view is hidden when the URL list is
            // null or empty.
            if (post.getCardImgAccessUrls() != null && !post.getCardImgAccessUrls().isEmpty()) {
                img.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(post.getCardImgAccessUrls().get(0), img,
                        ImageOptionsUtil.getImageOptions(R.drawable.pic_moren));
            } else {
                img.setVisibility(View.GONE);
            }
            ((TextView) convertView.findViewById(R.id.postReplyTxt)).setText(String.valueOf(post.getReplyCount()));
            TextView praiseTxt = (TextView) convertView.findViewById(R.id.postPraiseTxt);
            praiseTxt.setText(String.valueOf(post.getEncourageCount()));
            praiseTxt.setSelected(post.getIsEncourage() == 1);
            // Set on every bind, so a reused row acts on the post now bound to it and not on the
            // one it showed before.
            praiseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praise(post);
                }
            });
            return convertView;
        }
    }
}
