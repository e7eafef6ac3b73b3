package tv.drarebex.zapeatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TabHost;

import org.junit.Test;

public class MainActivityTest extends ConPortal {

	@Test
	public void elLanzadorAbreMainConTresPestanas() throws Exception {
		feed();
		MainActivity main = abreMain();
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertNotNull(tabs.getCurrentTabView());
	}
}
