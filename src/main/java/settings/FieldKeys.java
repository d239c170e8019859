/*
 * Fixed, ordered, immutable list of five short string keys.
 */
package settings;

import com.google.common.collect.ImmutableList;

public abstract class FieldKeys
{
	public static final ImmutableList<String> keys = ImmutableList.of("nm", "p", "s", "r", "hd");
}
