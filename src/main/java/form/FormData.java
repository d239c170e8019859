package form;

import androidx.appcompat.widget.t_2;

import java.util.Hashtable;

/**
 * The meta of a pre-chat form message: the visitor field it asks for (field, a t_2 with the field's
 * name and length limit), or the departments to choose from (with the fields they fill), whether the visitor may skip it, and
 * the suggested answers. Keys of the meta: "field" ({"name", "maxlength"}), "departments", "fields",
 * "skippable" and "suggestions"; missing keys leave the members null or false.
 */
public final class FormData {
    public Object field;
    public Object departments;
    /** The names of the fields that a department choice fills ("fields"); null on a single field's question. */
    public Object fields;
    public boolean skippable;
    /** skippable, as the pre-chat form reads it. */
    public final boolean optional;
    public Object suggestions;

    public FormData(Hashtable meta) {
        Object fieldMeta = meta.get("field");
        if (fieldMeta instanceof Hashtable) {
            this.field = new t_2((Hashtable) fieldMeta);
        }
        this.departments = meta.get("departments");
        this.fields = meta.get("fields");
        Object skip = meta.get("skippable");
        this.skippable = skip instanceof Boolean ? (Boolean) skip : Boolean.parseBoolean(String.valueOf(skip));
        this.optional = this.skippable;
        this.suggestions = meta.get("suggestions");
    }

    /** The meta under the keys the constructor reads (null members are left out). */
    public Hashtable toHashtable() {
        Hashtable hashtable = new Hashtable();
        if (field != null) {
            hashtable.put("field", ((t_2) field).toHashtable());
        }
        if (departments != null) {
            hashtable.put("departments", departments);
        }
        if (fields != null) {
            hashtable.put("fields", fields);
        }
        hashtable.put("skippable", skippable);
        if (suggestions != null) {
            hashtable.put("suggestions", suggestions);
        }
        return hashtable;
    }
}
