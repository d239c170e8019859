package androidx.appcompat.widget;

import java.util.Hashtable;

/**
 * The visitor field a pre-chat form message asks for (R8 name kept as its callers use it): f is the
 * field's name ("visitor_name", "visitor_email", "visitor_phone", "campaign"), b the most characters
 * the answer may have. Read from the form meta's "field" object ({"name", "maxlength"}).
 */
public final class t_2 {
    public final Object f;
    public final int b;

    public t_2(Hashtable field) {
        this.f = field.get("name");
        Object maxLength = field.get("maxlength");
        // Without a limit the input takes as much as a text field can.
        this.b = maxLength instanceof Number ? ((Number) maxLength).intValue() : Integer.MAX_VALUE;
    }

    public Hashtable toHashtable() {
        Hashtable hashtable = new Hashtable();
        if (f != null) {
            hashtable.put("name", f);
        }
        hashtable.put("maxlength", b);
        return hashtable;
    }
}
