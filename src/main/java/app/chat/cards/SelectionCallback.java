package app.chat.cards;

import java.util.ArrayList;

/** Told the dropdown card's selected values each time they change (the dialog's chips, androidx.fragment.app.g_2). */
public interface SelectionCallback {
    void a(ArrayList selected, SelectionCallback callback);
}
