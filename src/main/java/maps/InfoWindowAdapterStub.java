/*
 * Binds an InfoWindowSource to an InfoWindowAdapterBase, whose constructor receives the
 * IInfoWindowAdapter descriptor and the value 3.
 */
package maps;

import app.chat.map.InfoWindowSource;
import app.maps.stub.InfoWindowAdapterBase;

public final class InfoWindowAdapterStub extends InfoWindowAdapterBase
{
	public final InfoWindowSource listener;
	
	public InfoWindowAdapterStub(InfoWindowSource client)
	{
		super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 3);
		this.listener = client;
	}
}
