/*
 * Tests request services that answer events posted on the event bus, against a stub host started
 * once for the class. Each step posts a request through ask. ask waits until the on subscriber has
 * collected an answer of the wanted type, then removes that answer from the shared list and
 * returns it. listen resets the stub host and registers the test before each test, and stop
 * unregisters it afterwards. The tests check the search, category and merchant answers, and check
 * that a logged-in member can claim a coupon only once.
 */
package cn.dalvotix.hyd.lib.style.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.dalvotix.hyd.appframe.net.event.BaseEvent;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.category.CategoryResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.category.MerchantClassificationResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterListResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterModel;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitRequestEvent;
import cn.dalvotix.hyd.lib.style.bean.coupon.CouponCenterSubmitResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultResponseEvent;
import cn.dalvotix.hyd.lib.style.bean.search.SearchResultWordsRequestEvent;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestServicesTest {
    /**
     * Holds every BaseEvent delivered while the test is registered. ask removes only the answer it
     * returns, so other entries stay in the list for later calls.
     */
    private final List<BaseEvent> mEvents = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void listen() {
        StubHost.reset();
        EventBusHelper.register(this);
    }

    @After
    public void stop() {
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void on(BaseEvent event) {
        mEvents.add(event);
    }

    /** Posts the request and waits for the service's answer of that type. */
    private <T> T ask(BaseEvent request, Class<T> answer) throws Exception {
        EventBusHelper.post(request);
        // The result of await is not checked here. If no answer arrives, the loop below finds
        // nothing and the AssertionError is thrown.
        StubHost.await(() -> mEvents.stream().anyMatch(answer::isInstance));
        for (BaseEvent e : mEvents) {
            if (answer.isInstance(e)) {
                // The method returns right after removing, so the for-each iterator is never
                // advanced over the changed list, which would throw
                // ConcurrentModificationException.
                mEvents.remove(e);
                return answer.cast(e);
            }
        }
        throw new AssertionError("no " + answer.getSimpleName());
    }

    @Test
    public void searchCategoryAndMerchantRequestsAreAnsweredOnTheBus() throws Exception {
        SearchResultWordsRequestEvent search = new SearchResultWordsRequestEvent();
        search.words = "苹果";
        // The first product of the search for the given words must have this title.
        assertEquals("红富士苹果", ask(search, SearchResultResponseEvent.class).searchResultDataBean.products[0].title);
        assertEquals("水果", ask(new CategoryRequestEvent(), CategoryResponseEvent.class).getCategorys().maincategorys.get(0).name);
        MerchantClassificationRequestEvent shop = new MerchantClassificationRequestEvent();
        shop.storeid = "S001";
        shop.category_id = "C21";
        assertEquals("纯牛奶 250ml×12", ask(shop, MerchantClassificationResponseEvent.class)
                .merchantClassificationSearchModel.skus.get(0).title);
    }

    @Test
    public void aMemberClaimsACouponOnce() throws Exception {
        // Claiming a coupon needs a signed-in member, so the stub host logs one in on the
        // application first.
        StubHost.login(RuntimeEnvironment.getApplication());
        CouponCenterSubmitRequestEvent claim = new CouponCenterSubmitRequestEvent();
        claim.promotioncode = "C100";
        claim.itemIndex = 2;
        CouponCenterSubmitResponseEvent first = ask(claim, CouponCenterSubmitResponseEvent.class);
        assertFalse(first.isError);
        assertEquals(2, first.itemIndex);
        // The identical request is sent a second time. It must come back as an error with this
        // message, while the first response echoed itemIndex 2.
        CouponCenterSubmitResponseEvent again = ask(claim, CouponCenterSubmitResponseEvent.class);
        assertTrue(again.isError);
        assertEquals("您已领取过该券", again.message);

        CouponCenterListRequestEvent list = new CouponCenterListRequestEvent();
        list.shopid = "S001";
        // After the claim, the coupon list for shop S001 has two kinds: the first reports
        // receivedbefore 1 and the second 0.
        List<CouponCenterModel> kinds = ask(list, CouponCenterListResponseEvent.class).getCouponCenterPageModel().couponkinds;
        assertEquals(2, kinds.size());
        assertEquals(1, kinds.get(0).receivedbefore);
        assertEquals(0, kinds.get(1).receivedbefore);
    }
}
