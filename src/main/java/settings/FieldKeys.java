package settings;

import com.google.android.gms.internal.measurement.k4_2;

public abstract class FieldKeys
{
	/**
	 * Built once when the class loads and shared by every user of this class.
	 */
	public static final k4_2 keys = k4_2.t("nm", "p", "s", "r", "hd");
}
