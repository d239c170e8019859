// Country names by dialing code for the phone card's country search.
package app.data;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.NamedItem;

public final class JsonParser {
    /** Dialing code to country name, filled by the search on first use. */
    public static Hashtable countryCodes;

    public static ArrayList<NamedItem> getCountries() {
        return countries.JsonParser.getCountryList();
    }
}
