package com.caldemex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.baselibs.utils.PropertiesUtil.SpKey;
import com.rabbit.modellib.biz.HomeApi;
import com.rabbit.modellib.biz.UserRepository;
import com.rabbit.modellib.data.model.HeaderItem;
import com.rabbit.modellib.data.model.HomeResponse;
import com.rabbit.modellib.data.model.SnClickResponse;
import com.rabbit.modellib.net.observer.SimpleObserver;

import io.reactivex.Flowable;

import org.junit.Test;

public class DataLayerTest extends ServerCase {

    /** The first value, or the error message. */
    private static Object first(Flowable<?> flowable) throws Exception {
        Object[] got = new Object[1];
        flowable.subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                got[0] = value;
            }

            @Override
            public void onError(String errMsg) {
                got[0] = errMsg;
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    private static HomeResponse page(int offset, boolean isCache) throws Exception {
        return (HomeResponse) first(HomeApi.getHomeList("推荐", 1, "上海", 0, 0, offset, 0, 20, isCache, false, 2));
    }

    @Test
    public void homeListPagesByOffsetWithTheSn() throws Exception {
        HomeResponse home = page(0, false);
        assertEquals(20, home.getFriends().size());
        assertEquals("sn/icon.png", home.getSnInfo().getIcon().getUrl());
        assertEquals("21", page(20, false).getFriends().get(0).getUserId());
        assertTrue(page(40, false).getFriends().isEmpty());
    }

    @Test
    public void headerItemOfTheKey() throws Exception {
        assertEquals("image", ((HeaderItem) first(UserRepository.getHeaderItem(10, false))).getType());
    }

    @Test
    public void reportClickAnswersTheClickAndIsRecorded() throws Exception {
        String url = page(0, false).getSnInfo().getReportUrl() + "&click=close";
        assertEquals("close", ((SnClickResponse) first(HomeApi.reportClick(url))).data.action);
        assertTrue(server.requests.contains("/sn/click?sn=7&click=close"));
    }

    @Test
    public void cacheAnswersTheStoredCopy() throws Exception {
        page(0, false);
        server.data.getAsJsonArray("friends").remove(0);
        assertEquals("1", page(0, true).getFriends().get(0).getUserId());
        assertEquals("2", page(0, false).getFriends().get(0).getUserId());
    }

    @Test
    public void currentUserIsTheStoredOne() {
        assertEquals("上海", UserRepository.getCurrentUser().getCity());
        setPreference(SpKey.CURRENT_USER, null);
        assertNull(UserRepository.getCurrentUser());
    }

    @Test
    public void httpAndConnectionErrorsReachOnError() throws Exception {
        assertEquals("没有找到", first(UserRepository.getHeaderItem(5, false)));
        setPreference(SpKey.BASE_URL, "http://localhost:1/");
        assertEquals("网络连接失败，请稍后重试", first(UserRepository.getHeaderItem(10, true)));
    }
}
