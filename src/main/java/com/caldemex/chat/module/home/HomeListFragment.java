/*
 * Shows one tab of the home friend list as a grid, with pull to refresh, paged load more, optional
 * header rows (web views or image banners), a floating promo icon and inline video playback.
 * Visibility callbacks drive loading: the first visible show sets up the scroll listener and calls
 * loadHomeData. Later shows call restoreOnShow, which refreshes only when more than two minutes
 * have passed since the last load began. loadHomeData merges a page request with a header request
 * (headers only on refresh), and its observer fills the adapter and a static friend cache, then
 * advances loadedCount as the next page offset. pageState keeps loads from overlapping, and
 * hiding, stopping or destroying the fragment releases its web views.
 */
package com.caldemex.chat.module.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.haofuli.chat.R;
import com.caldemex.chat.UserNavigator;
import com.caldemex.chat.module.home.adapter.FriendListAdapter;
import com.caldemex.chat.presenter.GreetPresenter;
import com.caldemex.chat.tag.LinkOpener;
import com.caldemex.chat.view.PageView;
import com.caldemex.chat.web.BrowserView;
import com.caldemex.chat.widget.GridSpaceDecoration;
import com.pingan.baselibs.fragment.BaseLazyFragment;
import com.pingan.baselibs.mvideoplayer.VideoScrollPlayer;
import com.pingan.baselibs.utils.DensityUtil;
import com.pingan.baselibs.utils.ImageUtil;
import com.pingan.baselibs.utils.ObjectUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.CornerTransform;
import com.pingan.baselibs.utils.image.ImageLoadUtil;
import com.rabbit.modellib.biz.HomeApi;
import com.rabbit.modellib.biz.UserRepository;
import com.rabbit.modellib.data.db.RealmHelper;
import com.rabbit.modellib.data.model.BannerItem;
import com.rabbit.modellib.data.model.Friend;
import com.rabbit.modellib.data.model.HeaderItem;
import com.rabbit.modellib.data.model.HomeResponse;
import com.rabbit.modellib.data.model.PageState;
import com.rabbit.modellib.data.model.SessionEvent;
import com.rabbit.modellib.data.model.SnClickResponse;
import com.rabbit.modellib.data.model.SnInfo;
import com.rabbit.modellib.data.model.UserInfo;
import com.rabbit.modellib.net.ApiErrorParser;
import com.rabbit.modellib.net.observer.SimpleObserver;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmList;

import org.reactivestreams.Publisher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, child click and load more listener, and as the PageView handed to
 * GreetPresenter.
 */
public class HomeListFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener , PageView {

    /**
     * Set by onVisibleChanged; onResume restores content only while this is true and the fragment
     * isn't hidden.
     */
    private boolean visibleToUser;
    private static final String TAB_NAME_KEY = "tabName";
    private static final String SPAN_COUNT_KEY = "spanCount";
    private static final String POS_KEY = "pos";
    private static final int DEFAULT_SPAN_COUNT = 2;
    private static final int DEFAULT_POS = 1;
    /**
     * Static, so the latest page response is shared by every instance of this fragment, whichever
     * tab loaded it.
     */
    private static HomeResponse homeInfo;
    /**
     * Static list returned by getFriendCache; a refresh replaces its contents with the new first
     * page and a load more appends to it, so it follows whichever tab loaded last.
     */
    private static RealmList < Friend > friendCache = new RealmList < > ();

    private GridSpaceDecoration spaceDecoration;
    private FriendListAdapter adapter;
    private int spanCount = DEFAULT_SPAN_COUNT;
    private int tabPosition = DEFAULT_POS;
    private String tabName;
    private RecyclerView recyclerView;
    private VideoScrollPlayer videoPlayer;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set the first time the adapter asks for more; from then on the scroll listener may also
     * start loads near the end of the list. Nothing resets it.
     */
    private boolean pendingLoadMore;
    private int firstVisiblePos;
    private int lastVisiblePos;
    /**
     * Count of friends received since the last refresh. It doubles as the page offset sent with
     * each request, and a value of 0 makes the next load a refresh.
     */
    private int loadedCount;
    private View contentView;
    /**
     * Makes getContentView inflate and wire the views only once and hand back the same view
     * afterwards.
     */
    private boolean contentCreated;

    private UserInfo userInfo;
    private ImageView snIconView;
    private ImageView snCloseView;

    /**
     * Promo data from the latest page that carried any; onViewClicked reads it.
     */
    SnInfo snInfo;


    /**
     * Holds at most one BrowserView, because addWebViewHeader empties it before adding.
     */
    FrameLayout webviewContainer;
    /**
     * Every BrowserView created so far, kept so clearWebViews can release them all.
     */
    private List < BrowserView > browserViews;
    private int randomIndex;
    private long lastRefreshTime;
    private List < HeaderItem > headerItems;
    /**
     * loadHomeData sets state 2 while a request runs and returns early when it finds 2; completion
     * sets 1 and an error sets 4.
     */
    private PageState pageState;
    private GreetPresenter greetPresenter;
    /**
     * Static; while set, greetFriend refuses a second greet of the last greeted user. Each greet
     * it lets through clears it again.
     */
    private static boolean greetResetFlag;
    /**
     * Static, so the one-second throttle in isClickAllowed is shared by all instances and by both
     * the item and the greet click paths.
     */
    private static long lastClickTime;
    /**
     * Two minutes in milliseconds (2 * 60 * 1000 = 120000); restoreOnShow refreshes only when the
     * last load began longer ago than this.
     */
    private static final int REFRESH_INTERVAL = 2 * 60 * 1000;
    /**
     * Id of the user most recently passed to the presenter, compared by greetFriend.
     */
    private String lastGreetedId;
    /**
     * onCreate reads back the tab name, span count and position from these arguments.
     */
    public static Bundle createArguments(String tabName, int spanCount, int pos) {
        Bundle args = new Bundle();
        args.putString(TAB_NAME_KEY, tabName);
        args.putInt(SPAN_COUNT_KEY, spanCount);
        args.putInt(POS_KEY, pos);
        return args;
    }

    /**
     * Missing arguments keep the field defaults: 2 columns and position 1. The current user read
     * here is fetched again by loadHomeData before each request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        userInfo = UserRepository.getCurrentUser();
        if (arguments != null) {
            tabName = arguments.getString(TAB_NAME_KEY);
            spanCount = arguments.getInt(SPAN_COUNT_KEY, DEFAULT_SPAN_COUNT);
            tabPosition = arguments.getInt(POS_KEY, DEFAULT_POS);
        }
    }

    /**
     * Returns null before the fragment has an activity. Otherwise it inflates and wires the views
     * on the first call and returns the cached view on every later call.
     */
    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        if (!contentCreated) {
            contentView = getLayoutInflater().inflate(R.layout.home_list_fragement, null);
            recyclerView = contentView.findViewById(R.id.ry_home_list);
            refreshLayout = contentView.findViewById(R.id.refreshLayout);
            snIconView = contentView.findViewById(R.id.iv_sn_icon);
            snCloseView = contentView.findViewById(R.id.iv_sn_close);
            // Spacing is computed for the layout manager's spanCount columns.
            spaceDecoration = new GridSpaceDecoration(spanCount, getResources().getDimensionPixelSize(com.jpushlib.R.dimen.space_10), true);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setClipToPadding(false);
            recyclerView.setBackgroundColor(Color.TRANSPARENT);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new FriendListAdapter();
            // Binds load more to this recycler view, so the adapter calls onLoadMoreRequested as
            // the end of the list comes into view.
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);

            // Whole-item taps go through itemClickListener as a touch listener, while taps on
            // child views such as the greet button go to onItemChildClick.
            recyclerView.addOnItemTouchListener(itemClickListener);
            adapter.setOnItemChildClickListener(this);
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
            // Only the spinner color is set; the refresh callback is this fragment's onRefresh.
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.jpushlib.R.color.blue_57aef5));
            refreshLayout.setOnRefreshListener(this);
            contentCreated = true;
        }

        return contentView;
    }

    /**
     * Arms the repeat guard, so the next greet aimed at the last greeted id is refused with a
     * toast.
     */
    public static void resetGreetGuard() {
        greetResetFlag = true;
    }

    /**
     * Lets one click through per second across all instances. A click 1000 ms after the last one
     * passes and records the new time; a click at 999 ms is dropped and the time stays unchanged.
     */
    public static boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Checks the throttle, the activity and the tapped friend, then stores the friend in Realm
     * before navigating. A friend with a redirect value opens the profile; any other friend opens
     * the detail screen, which also receives the tab name, loadedCount, the position and the
     * avatar.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!isClickAllowed()) {
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            Friend friend = HomeListFragment.this.adapter.getItem(position);
            if (friend == null) {
                return;
            }

            // copyToRealmOrUpdate updates a friend that is already stored, so tapping the same
            // friend again replaces its row rather than adding a new one.
            RealmHelper.getInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(friend);
                }
            });

            if (!TextUtils.isEmpty(friend.getRedirect())) {
                UserNavigator.openProfile(activity, friend.getUserId());
            } else {
                UserNavigator.openDetail(
                        activity,
                        friend.getUserId(),
                        tabName,
                        loadedCount,
                        position,
                        friend.getAvatar());
            }
        }
    };


    /**
     * The state starts at 1 (idle), which lets the first loadHomeData call run.
     */
    @Override
    public void init() {
        pageState = new PageState();
        pageState.setState(1);
        greetPresenter = new GreetPresenter(this);
    }

   /**
    * Acts after a one-second delay through a new Handler. A visible show replays the idle scroll
    * state so the player can pick a visible video, and a hidden one pauses it. videoPlayer is
    * checked at run time because it may not exist yet or onDestroy may have released it.
    */
   private void updateVideoPlayback(final boolean visible) {
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               if (videoPlayer != null) {
                   if (visible) {
                       videoPlayer.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                   } else {
                       videoPlayer.pause();
                   }
               }
           }
       }, 1000);
    }

    /**
     * Returns the static list itself, so callers see later refreshes and appends.
     */
    public static RealmList < Friend > getFriendCache() {
        if (friendCache != null) {
            return friendCache;
        } else {
            return null;
        }
    }
    /**
     * Leaving view releases the web views. A null refreshLayout means the content view hasn't been
     * built, so no loading happens then. The first visible show loads data, and later shows go
     * through restoreOnShow and resume video.
     */
    @Override
    public void onVisibleChanged(boolean isFirstShow,boolean isVisible) {
        visibleToUser = isVisible;
        if (!visibleToUser) {
            clearWebViews();
        }

        if (isVisible && refreshLayout != null) {
            if (isFirstShow) {
                setupScrollListener();
                // Only this first load may use cached data, when the READ_CACHE preference is set;
                // every other load passes false.
                boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE,false);
                loadHomeData(readCache);
            } else {
                restoreOnShow();
                // Depends on the first show having created videoPlayer in setupScrollListener.
                videoPlayer.resume();
            }
        }

        updateVideoPlayback(isVisible);
    }

    /**
     * Starts one page load, or a refresh with headers when loadedCount is 0, unless a load is
     * already running.
     */
    private void loadHomeData(boolean isCache) {
        if (pageState != null && pageState.getState() == 2) {
            return;
        }
        if (pageState != null) {
            pageState.setState(2);
        }
        // The time is stamped when the load starts, so restoreOnShow measures its two minutes from
        // that moment.
        lastRefreshTime = System.currentTimeMillis();

        userInfo = UserRepository.getCurrentUser();
        // With no current user, the state goes back to idle and the spinner stops without sending
        // a request.
        if (userInfo == null) {
            pageState.setState(1);
            refreshLayout.setRefreshing(false);
            return;
        }
        boolean refresh = loadedCount == 0;
        Flowable<HomeResponse> homeInfoObservable = requestHomeInfo(isCache,userInfo, refresh);
        // A load more merges with an empty stream, so only the page arrives.
        Flowable<List<HeaderItem>> headerItemsObservable = refresh ? requestHeaderItems(isCache) : Flowable.empty();

        // merge emits each result as it arrives, and onNext tells them apart by type: a List is
        // the header items and anything else is the page.
        Flowable.merge(homeInfoObservable,headerItemsObservable)
                .subscribe(new SimpleObserver<Object>(){
                    // Size of the page received, 0 when none came. onComplete adds it to
                    // loadedCount.
                    private int itemCount;
                    // Stays false when a failed load more resumed with no page.
                    private boolean pageReceived;
                    @Override
                    public void onNext(Object info) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (info instanceof List) {
                            headerItems = (List<HeaderItem>)info;
                            showHeaderItems(headerItems);
                        } else {
                            homeInfo = (HomeResponse) info;
                            pageReceived = true;

                            // The promo counts as absent when it matches a freshly built SnInfo by
                            // ObjectUtil.isSame; in that case both promo views are hidden.
                            if (homeInfo != null && homeInfo.getSnInfo() != null && !ObjectUtil.isSame(new SnInfo(),homeInfo.getSnInfo())) {
                                snInfo = homeInfo.getSnInfo();
                                if (homeInfo.getSnInfo().getIcon() != null && !TextUtils.isEmpty(homeInfo.getSnInfo().getIcon().getUrl())) {
                                    snIconView.setVisibility(View.VISIBLE);
                                    loadSnIcon(homeInfo.getSnInfo());
                                }

                                if (!TextUtils.isEmpty(homeInfo.getSnInfo().getShowClose())) {
                                    // The close button is shown only for "1", any other non-empty
                                    // value hides it, and an empty value leaves it as it was.
                                    if (homeInfo.getSnInfo().getShowClose().equals("1")) {
                                        snCloseView.setVisibility(View.VISIBLE);
                                    } else {
                                        snCloseView.setVisibility(View.GONE);
                                    }
                                }

                            } else {//没有数据，则隐藏掉
                                snCloseView.setVisibility(View.GONE);
                                snIconView.setVisibility(View.GONE);
                            }
                            if (homeInfo != null && homeInfo.getFriends() != null) {
                                itemCount = homeInfo.getFriends().size();
                                // randomIndex gets a value from 0 to 5 on every page that has a
                                // friend list.
                                randomIndex = (int) (Math.random() * 6);
                                if (refresh) {
                                    if (friendCache != null) {
                                        friendCache.clear();
                                        friendCache.addAll(homeInfo.getFriends());
                                    }
                                    adapter.setNewData(homeInfo.getFriends());
                                    if (itemCount > 0) {
                                        // Jumps back to the top only when the new first page has
                                        // rows.
                                        recyclerView.scrollToPosition(0);
                                    }
                                } else {
                                    if (friendCache != null) {
                                        friendCache.addAll(homeInfo.getFriends());
                                    }
                                    adapter.addData(homeInfo.getFriends());
                                }
                            }
                        }
                    }
                    // The page stream already resumes empty on its own errors, so this handles
                    // failures that reach the subscriber. State 4 is not 2, so a later load can
                    // start.
                    @Override
                    public void onError(final String errMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        ToastUtil.show(errMsg);
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                        if (pageState != null) {
                            pageState.setState(4);
                        }
                    }
                    // Stops the refresh spinner, or for a load more marks the end (empty page) or
                    // completion. Then it advances the offset, returns to idle and runs a refresh
                    // that was skipped during the load.
                    @Override
                    public void onComplete() {
                        super.onComplete();

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // If loadedCount is 20 and the page holds 20 friends, it becomes 40 and
                        // the next request starts at offset 40. An empty page calls loadMoreEnd
                        // and leaves the count unchanged. A failed load more keeps its fail mark.
                        if (refresh) {
                            refreshLayout.setRefreshing(false);
                        } else if (itemCount == 0 && pageReceived) {
                            adapter.loadMoreEnd();
                        } else if (pageReceived) {
                            adapter.loadMoreComplete();
                        }
                        loadedCount += itemCount;
                        if (pageState != null) {
                            pageState.setState(1);
                        }
                        // A pull to refresh during this load more was skipped; it runs now.
                        if (!refresh && refreshLayout.isRefreshing()) {
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * snInfo is set only when a page carried promo data, which is also the only time the icon is
     * made visible.
     */
    @OnClick({R.id.iv_sn_icon, R.id.iv_sn_close})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sn_icon:
                if (!TextUtils.isEmpty(snInfo.getTarget())) {
                    LinkOpener.open(getActivity(), snInfo.getTarget());
                }
                if (!TextUtils.isEmpty(snInfo.getReportUrl())) {
                    // The report URL gets a click parameter naming the tapped view, and lastSnUrl
                    // keeps the last URL sent.
                    lastSnUrl = snInfo.getReportUrl() + "&click=target";
                    reportSnClick(lastSnUrl);
                }

                break;
            case R.id.iv_sn_close:
                snIconView.setVisibility(View.GONE);
                snCloseView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(snInfo.getReportUrl())) {
                    lastSnUrl = snInfo.getReportUrl() + "&click=close";
                    reportSnClick(lastSnUrl);
                }
                break;
        }
    }
    String lastSnUrl = "";
    /**
     * Hides both promo views when the response's action is close; an error only shows a toast.
     */
    private void reportSnClick(String url) {
        HomeApi.reportClick(url).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object data) {
                SnClickResponse response = (SnClickResponse) data;
                super.onNext(response);
                if (!TextUtils.isEmpty(response.data.action) && response.data.action.equals("close")) {
                    snIconView.setVisibility(View.GONE);
                    snCloseView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }
    /**
     * Converts the icon's width and height from dp to pixels with the display metrics; for
     * example, 40 dp at density 3 gives 120 px.
     */
    private void loadSnIcon(SnInfo snInfo) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, snInfo.getIcon().getWidth(), dm);
        int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, snInfo.getIcon().getHeight(), dm);
        ImageUtil.loadWithSize(snInfo.getIcon().getUrl(), snIconView, iconWidth, iconHeight);
    }

    /**
     * Requests 20 friends starting at loadedCount for this tab, using the user's gender and city
     * and the column count; the other arguments are fixed values.
     */
    private Flowable<HomeResponse> requestHomeInfo(boolean isCache, UserInfo userInfo, final boolean refresh) {
        return HomeApi.getHomeList(tabName, userInfo.getGender(), userInfo.getCity(), 0.0F, 0.0F, loadedCount, 0, 20, isCache,false, spanCount)
                .onErrorResumeNext(new Function<Throwable, Publisher<? extends HomeResponse>>() {
                    @Override
                    public Publisher<? extends HomeResponse> apply(Throwable throwable) throws Exception {
                        String message = ApiErrorParser.getMessage(throwable);
                        ToastUtil.show(message);
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                        return Flowable.empty();
                    }
                });
    }


    /**
     * Fetches two header slots keyed by tabPosition * 10 and tabPosition (tab 1 asks for 10 and
     * 1). Each falls back to HeaderItem.EMPTY on error, so zip still emits.
     */
    private Flowable<List<HeaderItem>> requestHeaderItems(boolean isCache) {
        Flowable<HeaderItem> tabItems = UserRepository.getHeaderItem(tabPosition * 10,isCache)
                .onErrorResumeNext(Flowable.just(HeaderItem.EMPTY));
        Flowable<HeaderItem> allItems = UserRepository.getHeaderItem(tabPosition,isCache)
                .onErrorResumeNext(Flowable.just(HeaderItem.EMPTY));

        // The list puts the tabPosition item before the tabPosition * 10 item and leaves out
        // either one that is the EMPTY fallback.
        return Flowable.zip(tabItems, allItems, new BiFunction<HeaderItem, HeaderItem, List<HeaderItem>>() {
            @Override
            public List<HeaderItem> apply(HeaderItem tabItem, HeaderItem allItem) throws Exception {
                List<HeaderItem> headerItems = new ArrayList<>();
                // Compared by reference with the EMPTY instance used as the fallback.
                if (allItem != HeaderItem.EMPTY) {
                    headerItems.add(allItem);
                }

                if (tabItem != HeaderItem.EMPTY) {
                    headerItems.add(tabItem);
                }
                return headerItems;
            }
        });
    }

    /**
     * Removes every existing header, then adds one view per webview item or non-empty banner item.
     * Finally it tells the spacing decoration how many header rows to skip.
     */
    private void showHeaderItems(List<HeaderItem> headerItems) {
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        // An empty list leaves the adapter with no headers and skips the decoration update.
        if (headerItems.isEmpty()) {
            return;
        }
        for (final HeaderItem item : headerItems) {
            View itemView = null;
            if ("webview".equals(item.getType())) {
                // Each webview item gets a new 30 dp container, so webviewContainer ends up
                // pointing at the last one created.
                webviewContainer = new FrameLayout(getActivity());
                webviewContainer.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(30.0F)));

                if (browserViews == null) {
                    browserViews = new ArrayList<>();
                }

                addWebViewHeader(item);

                itemView = webviewContainer;
            } else if ("image".equals(item.getType())) {
                if (item.getBanners() != null && !item.getBanners().isEmpty()) {
                    itemView = LayoutInflater.from(getContext()).inflate(
                            R.layout.header_friend_list_banner_image,
                            recyclerView,
                            false);

                    ((Banner) itemView)
                            .setIndicatorGravity(6)
                            .setBannerStyle(1)
                            .setImages(item.getBanners())
                            .setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object data, ImageView imageView) {
                                    ImageLoadUtil.loadImage(((BannerItem) data).getImageUrl(), imageView, new CornerTransform(5));
                                }
                            })
                            .start()
                            .setOnBannerClickListener(new OnBannerClickListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // The position is shifted down by one before indexing the
                                    // banner list, and any result outside the list is ignored.
                                    int pos = position - 1;
                                    if (pos >= item.getBanners().size() || pos < 0) {
                                        return;
                                    }

                                    BannerItem bannerItem = item.getBanners().get(pos);
                                    if (bannerItem == null) {
                                        return;
                                    }

                                    String url = bannerItem.getLink();
                                    LinkOpener.open(getActivity(), url);
                                }
                            });
                }
            }

            if (itemView != null) {
                adapter.addHeaderView(itemView);
                adapter.notifyDataSetChanged();
            }
        }

        spaceDecoration.setHeaderCount(adapter.getHeaderLayoutCount());
    }

    /**
     * Only the greet button and the greet row act, and both sit behind the shared one-second
     * throttle.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Friend friend = (Friend) adapter.getItem(position);
        if (friend == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.greet_sb:
            case R.id.rl_greet:
                if (!isClickAllowed()) {
                    break;
                }
                greetFriend(friend);
                break;
        }
    }

    /**
     * Refuses with a toast only when the id matches the last greeted one and resetGreetGuard has
     * armed the guard. Otherwise it disarms the guard, records the id and asks the presenter to
     * greet.
     */
    private void greetFriend(Friend friend) {
        if (TextUtils.equals(lastGreetedId, friend.getUserId()) && greetResetFlag) {
            ToastUtil.show("已经与Ta打过招呼了哦~");
            return;
        }

        greetResetFlag = false;
        lastGreetedId = friend.getUserId();
      greetPresenter.greet(friend.getUserId(), null, getActivity());
    }

    /**
     * Creates a 30 dp BrowserView that holds the context through a weak reference, loads the item
     * URL, swaps it in as the container's only child and tracks it for release.
     */
    private void addWebViewHeader(HeaderItem item) {
        BrowserView browserView = new BrowserView(new WeakReference<Context>(getContext()));
        browserView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(30.0F)));

        browserView.load(item.getUrl());

        webviewContainer.removeAllViews();
        webviewContainer.addView(browserView);

        browserViews.add(browserView);
    }

    /**
     * Resetting the offset to 0 makes loadHomeData treat this as a refresh. While a load runs, it is
     * skipped, and a load more runs it once done.
     */
    @Override
    public void onRefresh() {
        loadedCount = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadHomeData(false);
        updateVideoPlayback(true);
    }

    /**
     * Ignored while the refresh spinner is showing. Otherwise it starts a page load and enables
     * scroll-triggered loading.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!refreshLayout.isRefreshing()) {
            loadHomeData(false);
            pendingLoadMore = true;
        }
    }

    /**
     * Tracks onHiddenChanged so onResume skips restoring while the fragment is hidden.
     */
    private boolean hidden = false;
    /**
     * Showing again restores content through restoreOnShow, and hiding releases the web views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            restoreOnShow();
        } else {
            clearWebViews();
        }
    }

    /**
     * Within two minutes of the last load it rebuilds the web view headers released on hide
     * instead of reloading; after that it does a full refresh.
     */
    private void restoreOnShow() {
        boolean isExpired = System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL;
        Log.e("dur",isExpired+"");
        if (isExpired) {
            onRefresh();
        } else {
            // Runs only when a webview header existed before. Each webview item is re-added into
            // the last container, and only the last one re-added stays in it.
            if (webviewContainer != null && headerItems != null) {
                for (HeaderItem item : headerItems) {
                    if ("webview".equals(item.getType())) {
                        addWebViewHeader(item);
                    }
                }
            }
            Log.e("重新创建","重新创建");
        }
    }

    /**
     * Restores only while the fragment is shown, attached and marked visible by onVisibleChanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!hidden && isVisible() && visibleToUser) {
            restoreOnShow();
        }
    }
    /**
     * Web views are released on every stop, and restoreOnShow builds them again.
     */
    @Override
    public void onStop() {
        super.onStop();

        clearWebViews();
    }

    /**
     * Releases the web views and the video player, then drops the view references. The static
     * cache and homeInfo stay as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearWebViews();


        recyclerView = null;
        adapter = null;
        refreshLayout = null;
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
    /**
     * Returns early when no BrowserView was ever made. Since browserViews is created only after
     * webviewContainer, the container is non-null whenever the loop runs.
     */
    private void clearWebViews() {
        if (browserViews == null || browserViews.isEmpty()) {
            return;
        }

        for (int i = 0; i < browserViews.size(); i++) {
            BrowserView browserView = browserViews.get(i);
            browserView.release();
        }

        webviewContainer.removeAllViews();
        browserViews.clear();
    }

    /**
     * Creates the video player once, then adds a listener that forwards scroll states to it,
     * starts loads near the end of the list and reports the visible data range.
     */
    private void setupScrollListener() {
        if (videoPlayer == null) {
            videoPlayer = new VideoScrollPlayer(recyclerView, R.id.videoView);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int headerCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoPlayer.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
                // set up in getContentView.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold is the count minus 4. With getItemCount() at 24, a load fires once
                    // lastPos reaches 20. Repeat calls are dropped by the pageState check in
                    // loadHomeData.
                    if (lastPos >= layoutManager.getItemCount() - 4 && pendingLoadMore) {
                        loadHomeData(false);
                    }
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();

                // Read on each scroll, so headers that arrive or change later are counted.
                headerCount = adapter.getHeaderLayoutCount();

                // Adapter positions include header rows. Subtracting headerCount gives data
                // positions, clamped at 0; for example, positions 3 to 8 with 2 headers become 1
                // to 6.
                firstVisiblePos = firstVisiblePos - headerCount > 0 ? firstVisiblePos - headerCount: 0;
                lastVisiblePos = lastVisiblePos - headerCount > 0 ? lastVisiblePos - headerCount: 0;
                videoPlayer.setVisibleRange(firstVisiblePos, lastVisiblePos);
            }
        });
    }
    /**
     * The view comes from getContentView, so getContentViewId returns 0; this and the other
     * callbacks here do nothing.
     */
    @Override
    public void onSessionUpdate(SessionEvent event) {}

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {}

    @Override
    public void onTipMsg(String promptMsg) {

    }

    @Override
    public void onTipMsg(int promptResId) {

    }
}
