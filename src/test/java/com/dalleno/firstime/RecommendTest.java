/*
 * Opens the Recommend tab from the main screen and waits until the list adapter holds four shops.
 * It then checks the first row's name, text and date and the fourth row's name, and waits for the
 * first laid-out row to show its picture. A tap on the footer asks for the next page, which adds
 * nothing and ends the list. A pull then reloads from the first page. The MeTest helpers reach the
 * list rows, the footer and the pull, and AppTestCase supplies the waiting.
 */
package com.dalleno.firstime;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;

import static com.dalleno.firstime.MeTest.footer;
import static com.dalleno.firstime.MeTest.mainScreen;
import static com.dalleno.firstime.MeTest.pull;
import static com.dalleno.firstime.MeTest.rows;
import static org.junit.Assert.assertEquals;

/** The Recommend tab: the server's shops page by page, and a pull that loads them from the start. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendTest extends AppTestCase {

	@Test
	public void shopsComePageByPageAndARefreshStartsAgain() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.rl_recommand).performClick();
		idle(100);
		View tab = main.getSupportFragmentManager().findFragmentByTag("RECOMMEND").getView();
		ListView list = (ListView) tab.findViewById(R.id.lv_recommend);
		waitFor("the shops", () -> rows(list).getCount() == 4);
		View shop = rows(list).getView(0, null, list);
		assertEquals("老北京炸酱面馆", text(shop, R.id.tv_name));
		assertEquals("手擀面条配六碟菜码，酱香浓郁，胡同里的老味道。", text(shop, R.id.tv_content));
		// The date is formatted in the machine's default time zone, so the expected text follows
		// the zone the test runs in.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1498876200000L), text(shop, R.id.tv_time));
		assertEquals("广式早茶楼", text(rows(list).getView(3, null, list), R.id.tv_name));
		// The picture is checked on the row the list itself laid out; the rows built above by
		// getView with a null view are detached and used only for their text.
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.sv_content);
		waitFor("the first shop's picture from the file hosts", () -> shows(picture, 0xD84315));

		View footer = footer(list);
		footer.performClick();
		// The footer's end text reads "no more".
		waitFor("the end of the shops", () -> text(footer, R.id.autoload_footer_text).equals("没有更多了"));
		// The count stays 4, so the page past the end added no rows.
		assertEquals(4, rows(list).getCount());

		pull(tab.findViewById(R.id.refresh_view));
		// The footer shows "tap to load more" again once the refresh has reloaded.
		waitFor("the first page again", () -> text(footer, R.id.autoload_footer_text).equals("点击加载更多"));
		// Still 4 rather than 8: the refresh replaces the rows instead of appending to them.
		assertEquals(4, rows(list).getCount());
		assertEquals("老北京炸酱面馆", text(rows(list).getView(0, null, list), R.id.tv_name));
	}
}
