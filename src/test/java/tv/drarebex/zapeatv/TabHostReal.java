package tv.drarebex.zapeatv;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Sin métodos propios: en lugar de la sombra de Robolectric corre el TabHost real. */
@Implements(TabHost.class)
public class TabHostReal extends ShadowViewGroup {

	/**
	 * TabSpec runs its real code as well, with nothing shadowed.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class TabSpecReal {
	}
}
