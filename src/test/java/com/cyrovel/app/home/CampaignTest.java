/*
 * Drives the campaign screen under Robolectric against the test server's campaign data. Each test
 * opens CampaignActivity with an id or a shared link and waits for the items to render. It then
 * checks the header, the grid cells, the options menu, the navigation list and the intents the
 * screen starts, along with the request lines the server recorded. Request checks format PAGE with
 * a page index, a sort code and a sub-category id. The helper open waits for the first item title
 * and launch does not, because in the forced-login case no item ever appears.
 */
package com.cyrovel.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.SubMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ActionMenuView;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.CampaignActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.test.ServerTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J11: the campaign page against the stand-in's CampaignPage/{id}. */
public class CampaignTest extends ServerTest {

    /**
     * The format arguments are page index, sort code and sub-category id, while campaign 101 and
     * page size 20 are fixed. For example, String.format(PAGE, 2, 1, 0) is the second page in the
     * default sort with no sub-category.
     */
    private static final String PAGE = "GET /api/CampaignPage/101?pageIndex=%d&pageSize=20&sort=%d&subCategoryID=%d";

    @Test
    public void sharedLinkOpensTheFirstPageAndAnItemOpensItsProduct() throws Exception {
        // The VIEW intent carries only a URL, so the campaign id has to come from its path; the
        // first request checked is page 1, sort 1, sub-category 0.
        CampaignActivity a = open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/Campaign/101")));
        assertTrue(server.requests().contains(String.format(PAGE, 1, 1, 0)));
        View header = grid(a).getHeaderAt(0);
        assertEquals("Home Office Week", text(header, R.id.campaign_name));
        assertEquals("Sale Ends in 2 days", text(header, R.id.campaign_left_time));
        assertEquals("22 items", text(header, R.id.campaign_count));
        assertEquals("$749.99", text(a.getWindow().getDecorView(), R.id.item_final_price));
        // The original price is a Spanned: a gray ForegroundColorSpan covers only the seven
        // characters of "$899.99", so the discount after the two spaces is left outside it.
        Spanned price = (Spanned) ((TextView) a.findViewById(R.id.item_original_price)).getText();
        assertEquals("$899.99  17% OFF", price.toString());
        ForegroundColorSpan gray = price.getSpans(0, price.length(), ForegroundColorSpan.class)[0];
        assertEquals(a.getResources().getColor(R.color.text_light_gray), gray.getForegroundColor());
        assertEquals("$899.99".length(), price.getSpanEnd(gray));

        ((View) a.findViewById(R.id.item_title).getParent()).performClick();
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("96-101-177", product.getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() throws Exception {
        CampaignActivity a = open(campaign(101));
        StickyGridHeadersGridView grid = grid(a);
        // Selecting the last position and then reporting SCROLL_STATE_IDLE by hand mimics a fling
        // that settles at the end, the same steps scrollToTheEnd takes.
        grid.setSelection(grid.getCount() - 1);
        waitUntil(() -> grid.getLastVisiblePosition() == grid.getCount() - 1);
        grid.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The loading cell at the end gives way to the next page's items.
        waitUntil(() -> grid.getAdapter().getItem(grid.getCount() - 1) != null);
        // The last real item must now come from page 2, so the loading cell has been replaced
        // rather than kept after the new items.
        assertEquals("24-201-307", ((ItemBase) grid.getAdapter().getItem(grid.getCount() - 1)).getItemNumber());
        assertTrue(server.requests().contains(String.format(PAGE, 2, 1, 0)));
    }

    @Test
    public void aNewSortPagesOnAfterAFailedPageAndDropsThePageStillOnItsWay() throws Exception {
        // Removing ExpireTime makes the next page fail and shows the load-more error. Putting it
        // back before sorting proves that a new sort still loads after that failure.
        CampaignActivity a = open(campaign(101));
        JsonObject campaign = server.data().getAsJsonArray("campaigns").get(0).getAsJsonObject().getAsJsonObject("Campaign");
        JsonElement expires = campaign.remove("ExpireTime"); // the stand-in fails the campaign's pages
        scrollToTheEnd(a);
        waitUntil(() -> a.findViewById(R.id.campaign_loadmore_error).getVisibility() == View.VISIBLE);
        campaign.add("ExpireTime", expires);
        // A sort change restarts at page 1, so the lowest-price order's cheapest item must become
        // the first title.
        menu(a).performIdentifierAction(R.id.sort_lowest_price, 0);
        waitUntil(() -> "Extended Mouse Pad".equals(text(a.getWindow().getDecorView(), R.id.item_title)));

        scrollToTheEnd(a); // asks for the second page of this order
        menu(a).performIdentifierAction(R.id.sort_hightest_price, 0); // before that page came back
        // Page 2 of sort 2 must have been requested before the switch to sort 3, so a reply for
        // the old order was really in flight.
        waitUntil(() -> server.requests().contains(String.format(PAGE, 2, 2, 0)));
        waitUntil(() -> "Nimbus 16 Creator Laptop".equals(text(a.getWindow().getDecorView(), R.id.item_title)));
        // Half a second of wall time gives a late reply for the old order a chance to arrive. The
        // count of 21 is the page size of 20 plus one loading cell, so any extra items would show
        // up here.
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // the new order's first page and the loading cell, nothing of the old order
        assertEquals(21, ((StickyGridHeadersBaseAdapterWrapper) grid(a).getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void sortMenuOrdersByPopularityOrPrice() throws Exception {
        CampaignActivity a = open(campaign(101));
        Menu menu = menu(a);
        // Each row pairs a menu item id with the sort code it must send: lowest price 2, highest
        // price 3, most popular 1. Ending on most popular returns to the default order, and each
        // pick differs from the one before it.
        int[][] sorts = {{R.id.sort_lowest_price, 2}, {R.id.sort_hightest_price, 3}, {R.id.sort_most_popular, 1}};
        String[] firsts = {"Extended Mouse Pad", "Nimbus 16 Creator Laptop", "Aero 14 Laptop, 16GB RAM, 512GB SSD"};
        for (int i = 0; i < sorts.length; i++) {
            menu.performIdentifierAction(sorts[i][0], 0);
            String first = firsts[i];
            waitUntil(() -> first.equals(text(a.getWindow().getDecorView(), R.id.item_title)));
            assertTrue(server.requests().contains(String.format(PAGE, 1, sorts[i][1], 0)));
            for (int[] sort : sorts) { // only the chosen sort is marked
                // The comparison is by array reference, so it is true only for the row chosen in
                // this pass.
                assertEquals(sort == sorts[i], menu(a).findItem(sort[0]).isChecked());
            }
        }
    }

    @Test
    public void subCategoryListNarrowsTheItems() throws Exception {
        CampaignActivity a = open(campaign(101));
        // The action bar lists four sub-category entries. Picking index 2 must send subCategoryID
        // 2 and shrink the header count to 7 items.
        assertEquals(4, a.getSupportActionBar().getNavigationItemCount());
        a.getSupportActionBar().setSelectedNavigationItem(2);
        waitUntil(() -> "7 items".equals(text(grid(a).getHeaderAt(0), R.id.campaign_count)));
        assertEquals("Vista 24-inch IPS Monitor", text(a.getWindow().getDecorView(), R.id.item_title));
        assertTrue(server.requests().contains(String.format(PAGE, 1, 1, 2)));
    }

    @Test
    public void shareSendsTheNameAndLink() throws Exception {
        // A mail activity that accepts ACTION_SEND of text/plain is registered before launch, so
        // the share submenu lists it as its first target.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        CampaignActivity a = open(campaign(101));

        Menu menu = menu(a);
        menu.performIdentifierAction(R.id.campaign_share, 0);
        SubMenu targets = menu.findItem(R.id.campaign_share).getSubMenu();
        targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(mail, sent.getComponent());
        assertEquals("Home Office Week", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is a fixed phrase, then the campaign name, a colon and the campaign's
        // page link.
        assertEquals("Check out Home Office Week: http://www.shop.example/Campaign/101",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void campaignForMembersAsksForLoginWhenForced() throws Exception {
        // With force login off, the member-only campaign 102 shows its items and starts no other
        // screen.
        AppConfigManager.getConfig().setEnableForceLogin(false);
        CampaignActivity shown = open(campaign(102));
        assertEquals("Wireless Earbuds", text(shown.getWindow().getDecorView(), R.id.item_title));
        assertEquals(null, shadowOf(shown).getNextStartedActivity());

        AppConfigManager.getConfig().setEnableForceLogin(true);
        // launch rather than open, because with force login on the items never appear; the test
        // waits for the login request instead.
        CampaignActivity a = launch(campaign(102));
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(null, a.findViewById(R.id.item_title));
        // Cancelling the login result must close the campaign screen rather than leave it empty.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    /**
     * Only the id extra is set here; launch adds the target class.
     */
    private static Intent campaign(int id) {
        return new Intent().putExtra(CampaignActivity.CAMPAIGN_ID_KEY, id);
    }

    private static CampaignActivity open(Intent intent) throws Exception {
        CampaignActivity a = launch(intent);
        waitUntil(() -> a.findViewById(R.id.item_title) != null);
        return a;
    }

    private static CampaignActivity launch(Intent intent) {
        // setClass keeps the action, data and extras, so the shared-link intent from the first
        // test reaches CampaignActivity unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), CampaignActivity.class);
        // setup runs create, start, post-create, resume and visible, so the menu and action bar
        // exist when the test reads them.
        return Robolectric.buildActivity(CampaignActivity.class, intent).setup().get();
    }

    /** Scrolls the grid to its last cell and lets it settle there, as a fling to the end does. */
    private static void scrollToTheEnd(Activity a) throws Exception {
        StickyGridHeadersGridView grid = grid(a);
        grid.setSelection(grid.getCount() - 1);
        waitUntil(() -> grid.getLastVisiblePosition() == grid.getCount() - 1);
        grid.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static StickyGridHeadersGridView grid(Activity a) {
        return (StickyGridHeadersGridView) a.findViewById(R.id.campaign_list);
    }

    /** The options menu as the action bar holds it (the "more" item is always shown there). */
    private static Menu menu(Activity a) {
        return ((ActionMenuView) a.findViewById(R.id.base_moreMenu).getParent()).getMenu();
    }

    private static String text(View parent, int id) {
        // Returns null instead of failing when the parent or the view is not there yet, so
        // waitUntil conditions can poll before a header or cell is built.
        View view = parent == null ? null : parent.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
