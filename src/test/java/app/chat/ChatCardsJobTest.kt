/*
 * Drives the chat screen under Robolectric with operator messages whose metadata makes cards, then
 * answers each card as a visitor would and checks both what the server replacement received and
 * what the list shows afterwards. Every test first starts the SDK, goes online and opens an
 * accepted conversation, then sends its cards one after another in the same chat. Each card passes
 * through the same three helpers in order: card sends the message and waits for the card's input,
 * received waits for the visitor's answer on the server and returns its replied_message type and
 * id, and answered waits until the list shows the answer and the card's input is gone. Rows are
 * looked up again by their text each time rather than held, since the RecyclerView may rebind its
 * child views. Dialogs are reached through ShadowDialog, picker screens through the fragment
 * manager, and the main looper is idled wherever views change only after posted work has run.
 */
package app.chat

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.article.DateTimeField
import app.article.DetailFragment
import app.article.TimeslotFragment
import app.article.TimezoneFragment
import com.google.android.material.slider.RangeSlider
import com.quararo.food.FoodApplication
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ui.activities.ArticlesActivity
import com.zoho.livechat.android.ui.activities.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.DateFormat
import java.time.Duration
import java.util.Calendar

/**
 * The cards and input widgets that an operator's message carries (its meta from the chat server replacement), each
 * shown in the chat screen by its own row and answered as a visitor taps it: the answer reaches the server as a
 * message with its responded value, and the card's row no longer takes an answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FoodApplication::class)
class ChatCardsJobTest : ChatJobBase() {

    /**
     * The six star parents in order, so star n is STARS[n - 1]; for example, STARS[3] is the
     * fourth star.
     */
    private val STARS = listOf(R.id.siq_star_1_parent, R.id.siq_star_2_parent, R.id.siq_star_3_parent, R.id.siq_star_4_parent, R.id.siq_star_5_parent, R.id.siq_star_6_parent)

    /**
     * The `!!` fails the test at once if the screen has no message list.
     */
    private fun list(screen: ChatActivity) = screen.findViewById<RecyclerView>(R.id.siq_chatmessagesrecylerview)!!

    /** The list's row that shows [text]. */
    private fun row(list: RecyclerView, text: String) = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }

    /**
     * Sets the text directly, so no key events or input filters are involved; `!!` fails the test
     * when the view lacks that id.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * The Boolean that performClick returns is passed back but never read by the callers.
     */
    private fun View.tap(id: Int) = findViewById<View>(id)!!.performClick()

    /** The operator sends [text] with the card [meta]; its row, once the card's [input] shows. */
    private fun card(screen: ChatActivity, chatId: String, text: String, meta: String, input: Int): View {
        // The message text doubles as the key by which the card's row is found afterwards, so each
        // card in a test needs its own text.
        server.sendOperatorMessage(chatId, text, meta)
        // isShown is true only when the input and all its ancestors are visible, so this waits for
        // the card's input to be laid out and showing, not merely present in the row.
        waitFor("the card $text") { row(list(screen), text)?.findViewById<View>(input)?.isShown == true }
        // The row is looked up again because the value found inside the wait is not kept; the wait
        // has already proved it exists.
        return row(list(screen), text)!!
    }

    /** The responded type and value of the visitor's message [text], once the server has it. */
    private fun received(chatId: String, text: String): Pair<String?, String> {
        // Matches only the message's text field, so the value shown in the chat, such as a masked
        // password or a joined list, is the key, not the value sent.
        waitFor("$text on the server") { server.messagesReceived(chatId).any { it.getAsJsonObject("message")?.get("text")?.asString == text } }
        // last picks the most recent message with that text when it repeats; a missing
        // replied_message makes the next line fail.
        val replied = server.messagesReceived(chatId).last { it.getAsJsonObject("message")?.get("text")?.asString == text }.getAsJsonObject("replied_message")
        // The type may be absent and comes back as null, while the id must be present; for the URL
        // card this yields "WidgetInputUrl" paired with the typed URL.
        return replied.get("type")?.asString to replied.get("id").asString
    }

    /** The card [card] of the list shows its answer [text] and takes no other: its [input] is gone. */
    private fun answered(screen: ChatActivity, card: String, input: Int, text: String) =
        waitFor("the answered $card") { shown(list(screen)).any { it?.message == text } && row(list(screen), card)?.findViewById<View>(input)?.isShown == false }

    /**
     * Each input card is answered by typing into its own edit text and tapping its send button,
     * except the password card, which sends with the generic card button.
     */
    @Test
    fun theInputCardsTakeANameAnEmailAPhoneWithItsCountryAUrlAndAPassword() {
        // The SDK must be started and online before a conversation can be accepted and cards can
        // arrive.
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-1", "Please change my delivery details")
        // Waits on the name field itself, so typing never races the card's layout.
        var card = card(screen, chatId, "Your name?", """{"input_card": {"type": "widget_input_name"}}""", R.id.siq_chat_card_input_name_edittext)
        card.type(R.id.siq_chat_card_input_name_edittext, "Ann Lee")
        card.tap(R.id.siq_chat_card_input_send_button)
        // For a plain input, the message text and the replied_message id are both the typed value.
        assertEquals("WidgetInputName" to "Ann Lee", received(chatId, "Ann Lee"))
        // Waits on the name card's parent rather than its edit text, since the whole input area is
        // expected to hide once answered.
        answered(screen, "Your name?", R.id.siq_chat_card_input_name_parent, "Ann Lee")
        // a wrong e-mail shows the card's error and is not sent; a right one is
        card = card(screen, chatId, "Your e-mail?", """{"input_card": {"type": "widget_input_email", "error": ["That is no e-mail"]}}""", R.id.siq_chat_card_input_name_edittext)
        // A value with no domain after the at sign, which the card's check rejects.
        card.type(R.id.siq_chat_card_input_name_edittext, "ann@")
        card.tap(R.id.siq_chat_card_input_send_button)
        val error = card.findViewById<TextView>(R.id.siq_chat_card_input_errorview)!!
        // Checked as one pair so a failure shows the visibility and the text together; the text is
        // the first entry of the meta's error list.
        assertEquals(true to "That is no e-mail", error.isShown to error.text.toString())
        // The same row is reused: setText replaces the rejected value before sending again.
        card.type(R.id.siq_chat_card_input_name_edittext, "ann@example.com")
        card.tap(R.id.siq_chat_card_input_send_button)
        assertEquals("WidgetInputEmail" to "ann@example.com", received(chatId, "ann@example.com"))
        // No received message has the rejected text, proving it was stopped in the app and not
        // refused by the server.
        assertEquals(false, server.messagesReceived(chatId).any { it.getAsJsonObject("message")?.get("text")?.asString == "ann@" })
        answered(screen, "Your e-mail?", R.id.siq_chat_card_input_name_parent, "ann@example.com")
        // the phone's country is searched and picked
        card = card(screen, chatId, "Your phone?", """{"input_card": {"type": "widget_input_telephone"}}""", R.id.siq_chat_card_input_phone_edittext)
        // Tapping the country code opens the countries dialog, which is then reached as the latest
        // dialog.
        card.tap(R.id.siq_chat_card_input_ccode)
        waitFor("the countries") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val countries = ShadowDialog.getLatestDialog()
        // a country that shares its code with territories is found by its own name
        countries.findViewById<EditText>(R.id.siq_chat_card_input_phone_countries_search)!!.setText("Australia")
        // Idling the main looper lets the search filter post its results to the list before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Countries sharing a code are listed in one row, and searching for one of those names
        // alone still finds that row.
        assertTrue(findViews(countries.findViewById<View>(R.id.siq_chat_card_input_phone_countries)!!).any { it is TextView && it.text == "Australia, Christmas Island, Cocos Islands (+61)" })
        countries.findViewById<EditText>(R.id.siq_chat_card_input_phone_countries_search)!!.setText("India")
        shadowOf(Looper.getMainLooper()).idle()
        val india = findViews(countries.findViewById<View>(R.id.siq_chat_card_input_phone_countries)!!).first { it is TextView && it.text == "India (+91)" }
        // The click listener sits on the row's parent, so the text view's ancestor with that id is
        // clicked.
        findParent(india, R.id.siq_countries_parent)!!.performClick()
        assertEquals("+91", card.findViewById<TextView>(R.id.siq_chat_card_input_ccode_text)!!.text.toString())
        card.type(R.id.siq_chat_card_input_phone_edittext, "9876543210")
        card.tap(R.id.siq_chat_card_input_send_button)
        // The sent value is the picked code, a space and the typed number, as one string.
        assertEquals("WidgetInputTelephone" to "+91 9876543210", received(chatId, "+91 9876543210"))
        answered(screen, "Your phone?", R.id.siq_chat_card_input_phone_parent, "+91 9876543210")
        card = card(screen, chatId, "A link to the order?", """{"input_card": {"type": "widget_input_url"}}""", R.id.siq_chat_card_input_url_edittext)
        card.type(R.id.siq_chat_card_input_url_edittext, "https://food.example/orders/7")
        card.tap(R.id.siq_chat_card_input_send_button)
        assertEquals("WidgetInputUrl" to "https://food.example/orders/7", received(chatId, "https://food.example/orders/7"))
        answered(screen, "A link to the order?", R.id.siq_chat_card_input_url_parent, "https://food.example/orders/7")
        // the password is sent as its value, shown masked
        card = card(screen, chatId, "Your account password?", """{"input_card": {"type": "widget_input_password"}}""", R.id.siq_chat_card_input_password_edittext)
        card.type(R.id.siq_chat_card_input_password_edittext, "s3cret!")
        // The password card sends through siq_chat_card_button, not the input send button used
        // above.
        card.tap(R.id.siq_chat_card_button)
        // The chat shows eight asterisks as the message text while the replied_message id holds
        // the typed value; the expected type here is the name input's.
        assertEquals("WidgetInputName" to "s3cret!", received(chatId, "********"))
        answered(screen, "Your account password?", R.id.siq_chat_card_input_password_parent, "********")
    }

    /**
     * Each choice card sends its message text as the labels chosen, while the replied_message id
     * carries the values, as plain text or JSON.
     */
    @Test
    fun theSelectionCardsTakeADropdownChoiceAnOptionOptionsFromTheirMinimumASliderValueARangeAndASuggestion() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-2", "Something was wrong with my order")
        // The dropdown card is waited for by its parent, which is also what opens the dialog.
        var card = card(screen, chatId, "Which order?", """{"input_card": {"type": "widget_input_dropdown", "placeholder": "Pick an order",
            "options": [{"label": "Order 1042", "value": "1042"}, {"label": "Order 1043", "value": "1043"}]}}""", R.id.siq_chat_card_dropdown_parent)
        card.tap(R.id.siq_chat_card_dropdown_parent)
        waitFor("the dropdown") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dropdown = ShadowDialog.getLatestDialog()
        // Lets the dialog's RecyclerView bind its items before they are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val option = findViews(dropdown.findViewById<View>(R.id.siq_dialog_dropdown_recyclerview)!!).first { it is TextView && it.text == "Order 1043" }
        // Picking an item alone sends nothing; the separate submit button below sends the choice.
        findParent(option, R.id.siq_dropdown_item_parent)!!.performClick()
        dropdown.findViewById<View>(R.id.siq_dialog_dropdown_submit)!!.performClick()
        // The id is a JSON array of the picked option with its value before its label, while the
        // message text is the label only.
        assertEquals("WidgetInputDropdown" to """[{"value":"1043","label":"Order 1043"}]""", received(chatId, "Order 1043"))
        answered(screen, "Which order?", R.id.siq_chat_card_dropdown_parent, "Order 1043")
        card = card(screen, chatId, "Which dish was wrong?", """{"input_card": {"type": "widget_single_selection", "options": ["Buddha bowl", "Caesar salad"]}}""", R.id.siq_chat_card_options)
        (findViews(card).first { it is TextView && it.text == "Caesar salad" }.parent as View).performClick()
        // A single selection sends the option's text as both message and id.
        assertEquals("WidgetSingleSelection" to "Caesar salad", received(chatId, "Caesar salad"))
        answered(screen, "Which dish was wrong?", R.id.siq_chat_card_options, "Caesar salad")
        // fewer options than the minimum are not sent
        card = card(screen, chatId, "What was missing?", """{"input_card": {"type": "widget_multi_select", "minimum_selection": 2, "options": ["Rice", "Naan", "Raita"]}}""", R.id.siq_chat_card_options)
        fun tap(option: String) = (findViews(card).first { it is TextView && it.text == option }.parent as View).performClick()
        // One option picked against a minimum of 2 makes the button show a toast and send nothing.
        tap("Rice")
        card.tap(R.id.siq_chat_card_button)
        // The toast is the formatted resource string with the minimum, here 2, filled in.
        assertEquals(app.getString(R.string.minimum_selections_is_required, 2), ShadowToast.getTextOfLatestToast())
        tap("Raita")
        // Rice then Raita are picked, so the id array and the joined text keep that order.
        card.tap(R.id.siq_chat_card_button)
        // The message text joins the options with a comma and a space; the id is a JSON array of
        // the same strings.
        assertEquals("WidgetMultiSelect" to """["Rice","Raita"]""", received(chatId, "Rice, Raita"))
        answered(screen, "What was missing?", R.id.siq_chat_card_options, "Rice, Raita")
        // the slider and the range slider, as their thumbs are dragged
        card = card(screen, chatId, "How spicy was it?", """{"input_card": {"type": "widget_slider", "values": ["1", "2", "3", "4", "5"]}}""", R.id.siq_slider_seekbar)
        (findViews(card).first { it is RangeSlider } as RangeSlider).values = listOf(3f)
        // The slider's value is an index into the card's values: index 3 of 1 to 5 picks "4".
        card.tap(R.id.siq_chat_card_button)
        assertEquals("WidgetSlider" to "4", received(chatId, "4"))
        answered(screen, "How spicy was it?", R.id.siq_slider_seekbar, "4")
        card = card(screen, chatId, "How late was it, in minutes?", """{"input_card": {"type": "widget_range_slider", "values": ["10", "20", "30", "40"]}}""", R.id.siq_slider_seekbar)
        (findViews(card).first { it is RangeSlider } as RangeSlider).values = listOf(1f, 3f)
        // Thumbs at indexes 1 and 3 of 10, 20, 30, 40 pick "20" and "40", shown as "20 - 40".
        card.tap(R.id.siq_chat_card_button)
        assertEquals("WidgetRangeSlider" to """["20","40"]""", received(chatId, "20 - 40"))
        answered(screen, "How late was it, in minutes?", R.id.siq_slider_seekbar, "20 - 40")
        // a suggestion is sent as the visitor's answer
        card = card(screen, chatId, "Shall we refund it?", """{"display_card": {"phrases": [{"text": "Yes, refund it"}, {"text": "No"}]}}""", R.id.siq_phrases_flowlayout)
        (findViews(card).first { it is TextView && it.text == "Yes, refund it" }.parent as View).performClick()
        // Only the id is checked here, as the type of a suggestion is not asserted.
        assertEquals("Yes, refund it", received(chatId, "Yes, refund it").second)
        // Once sent, the text is expected on exactly two rows of the list, counted across all
        // their texts.
        waitFor("the suggestion in the list") { texts(list(screen)).count { it == "Yes, refund it" } == 2 }
    }

    /**
     * Rating cards send on the tap itself, without a separate send button.
     */
    @Test
    fun theRatingCardsTakeALikeAndStars() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-3", "The rider was very kind")
        var card = card(screen, chatId, "Was the rider helpful?", """{"input_card": {"type": "widget_like_rating"}}""", R.id.siq_chat_card_like_rating_parent)
        // A like is sent as the value "true" with ":thumbsup:" as its message text.
        card.tap(R.id.siq_chat_card_like_parent)
        assertEquals("WidgetLikeRating" to "true", received(chatId, ":thumbsup:"))
        answered(screen, "Was the rider helpful?", R.id.siq_chat_card_like_rating_parent, ":thumbsup:")
        // the card's level of stars shows; the fourth is tapped
        card = card(screen, chatId, "How was the food?", """{"input_card": {"type": "widget_star_rating", "level": 5}}""", R.id.siq_chat_card_star_parent)
        // Level 5 shows the first five of the six stars; (1..6) reads STARS[it - 1] for each.
        assertEquals(listOf(true, true, true, true, true, false), (1..6).map { card.findViewById<View>(STARS[it - 1])!!.isShown })
        card.tap(STARS[3])
        // Advances the main looper's clock by 200 ms, so work posted with a delay up to that runs
        // before the server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The star value is the star's number as text, and the expected type is null.
        assertEquals(null to "4", received(chatId, "4"))
        answered(screen, "How was the food?", R.id.siq_chat_card_star_parent, "4")
    }

    /** The picker fragment of type [T] that a card opened over the chat screen. */
    private inline fun <reified T : androidx.fragment.app.Fragment> picker(screen: ChatActivity): T {
        // Advances the main looper by 300 ms, so posted or delayed fragment work can run before
        // the fragment list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Waits until the top fragment is of type T and has created its view, so requireView and
        // its fields can be used.
        waitFor("the ${T::class.simpleName}") { screen.supportFragmentManager.fragments.lastOrNull() is T && screen.supportFragmentManager.fragments.last().view != null }
        // The cast holds because the wait has just checked the type.
        return screen.supportFragmentManager.fragments.last() as T
    }

    /**
     * Each calendar card opens a picker fragment over the chat screen and sends from that
     * fragment's own submit control.
     */
    @Test
    fun theCalendarCardsTakeADateARangeAndATimeSlotInAChosenTimeZone() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-4", "I want to book a table")
        // from +1 and to +30 allow days 1 to 30 after today; the card's button is what opens the
        // picker.
        var card = card(screen, chatId, "Which day?", """{"input_card": {"type": "widget_calendar", "from": "+1", "to": "+30"}}""", R.id.siq_chat_card_button)
        card.tap(R.id.siq_chat_card_button)
        var dates = picker<DateTimeField>(screen)
        dates.requireView().tap(R.id.siq_calendar_start_date)
        // Three days ahead falls within the card's +1 to +30 range.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 3) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the date dialog's result reach the picker's start date text.
        shadowOf(Looper.getMainLooper()).idle()
        // Formatted with the default locale's date format, which the test expects the picker to
        // use as well.
        val date = DateFormat.getDateInstance().format(day.time)
        assertEquals(date, dates.startDateText.text.toString())
        dates.requireView().tap(R.id.siq_submit_button)
        // Only the start of the id is checked: a JSON object whose first key is "date".
        assertEquals(true, received(chatId, date).second.startsWith("{\"date\":"))
        answered(screen, "Which day?", R.id.siq_chat_card_button, date)
        card = card(screen, chatId, "From when to when?", """{"input_card": {"type": "widget_range_calendar"}}""", R.id.siq_chat_card_button)
        card.tap(R.id.siq_chat_card_button)
        dates = picker(screen)
        // The picker's pre-filled start and end dates, joined by " - ", are what the message text
        // should be.
        val range = dates.startDateText.text.toString() + " - " + dates.endDateText.text
        dates.requireView().tap(R.id.siq_submit_button)
        // Only the type is checked, as the id's dates are not asserted.
        assertEquals("WidgetRangeCalendar", received(chatId, range).first)
        answered(screen, "From when to when?", R.id.siq_chat_card_button, range)
        // a slot, in the time zone picked for it
        card = card(screen, chatId, "When shall we deliver?", """{"input_card": {"type": "widget_timeslots", "time_slots": ["10:00 am", "11:00 am"], "is_time_zone": true}}""", R.id.siq_chat_card_button)
        // Tapping the time zone parent opens the zone list as a further fragment above the slots.
        card.tap(R.id.siq_chat_card_button)
        val slots = picker<TimeslotFragment>(screen)
        slots.requireView().tap(R.id.siq_timeslot_tz_parent)
        val zones = picker<TimezoneFragment>(screen)
        // Each zone is a map read by its "id" key; indexOfFirst gives -1 when none matches.
        val tokyo = zones.timezones.indexOfFirst { (it as Map<*, *>)["id"] == "Asia/Tokyo" }
        // findViewHolderForAdapterPosition returns null for a position not bound, so the list is
        // scrolled there and given 100 ms to lay out first.
        zones.timezoneList.scrollToPosition(tokyo)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        zones.timezoneList.findViewHolderForAdapterPosition(tokyo)!!.itemView.performClick()
        // The slots screen's zone text ends with the picked zone's "name" entry once the choice is
        // back.
        waitFor("the picked time zone") { slots.timezoneText.text.endsWith((zones.timezones[tokyo] as Map<*, *>)["name"] as String) }
        // a slot with a space in it keeps all of it
        (findViews(slots.requireView()).first { it is TextView && it.text == "11:00 am" }.parent as View).performClick()
        // The slots screen submits through a menu item, not a button.
        shadowOf(screen).clickMenuItem(R.id.siq_submit)
        // The message text shows the slot in upper case with the zone id after a comma.
        val (type, value) = received(chatId, "11:00 AM, Asia/Tokyo")
        // The id parses as JSON into the slot exactly as listed, space and lower case kept, and
        // the zone as a GMT offset.
        assertEquals("WidgetTimeslots" to mapOf("slot" to "11:00 am", "tz" to "GMT+09:00"), type to com.google.gson.Gson().fromJson(value, Map::class.java))
        answered(screen, "When shall we deliver?", R.id.siq_chat_card_button, "11:00 AM, Asia/Tokyo")
    }

    /**
     * Display cards send nothing; each tap is checked by the activity it starts, read through
     * nextStartedActivity.
     */
    @Test
    fun theLocationArticlesAndLinksCardsTakeAPlaceAndOpenTheArticleAndTheLink() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-5", "My order went to the wrong address")
        var card = card(screen, chatId, "Where shall we deliver?", """{"input_card": {"type": "widget_location"}}""", R.id.siq_chat_card_location_input)
        card.tap(R.id.siq_chat_card_location_input)
        val location = picker<DetailFragment>(screen)
        location.requireView().type(R.id.siq_location_place, "12 Park Street")
        // The place typed is sent as an address object with its type expected null.
        location.requireView().tap(R.id.siq_submit_button)
        assertEquals(null to """{"address":"12 Park Street"}""", received(chatId, "12 Park Street"))
        answered(screen, "Where shall we deliver?", R.id.siq_chat_card_location_input, "12 Park Street")
        // an article of the card opens in the articles screen
        card = card(screen, chatId, "This may help", """{"display_card": {"articles": [{"102502000000024003": "My order has not arrived"}]}}""", R.id.siq_chat_card_articles_list)
        // The article's row parent takes the click; the text view is found by its title.
        findParent(findViews(card).first { it is TextView && it.text == "My order has not arrived" }, R.id.siq_chat_card_article_item_parent)!!.performClick()
        val article = shadowOf(screen).nextStartedActivity
        // The article screen gets the key of the card's article map as its article_id extra.
        assertEquals(ArticlesActivity::class.java.name to "102502000000024003", article.component?.className to article.getStringExtra("article_id"))
        // a link of the card opens its address
        card = card(screen, chatId, "Track it here", """{"display_card": {"links": [{"text": "Track order 1042", "url": "https://food.example/track/1042"}]}}""", R.id.siq_chat_card_links_list)
        findParent(findViews(card).first { it is TextView && it.text == "Track order 1042" }, R.id.siq_chat_card_link_parent)!!.performClick()
        val link = shadowOf(screen).nextStartedActivity
        // A link opens as a view intent whose data is the link's URL.
        assertEquals(Intent.ACTION_VIEW to "https://food.example/track/1042", link.action to link.dataString)
        // a location that the operator shares opens in a map
        card = card(screen, chatId, "Our kitchen", """{"card_data": {"value": {"image": "https://food.example/img/map.png", "latitude": 12.97, "longitude": 77.59}}}""", R.id.siq_location_card_container)
        // The expected map address joins the message text, spaces as plus signs, with the latitude
        // and longitude after an at sign.
        val map = "https://maps.google.com/maps?q=Our+kitchen@12.97,77.59"
        // Registers an activity for that view intent in the shadow package manager, so a lookup
        // for a handler finds one.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(map)), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "maps"; name = "Maps" } })
        card.tap(R.id.siq_chat_card_image)
        // Reading nextStartedActivity consumes it, so later checks see only the next start.
        assertEquals(map, shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun theProductAndImageCardsOpenTheirImagesAndTheirActions() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-6", "What else do you have?")
        // Each call consumes one started activity: images must open the image screen with an
        // IMAGEURI extra, actions a view intent with the link as data.
        fun opened(url: String, image: Boolean) = shadowOf(screen).nextStartedActivity.let {
            assertEquals(url, if (image) it.getStringExtra("IMAGEURI") else it.dataString)
            assertEquals(if (image) ViewBotCardImageActivity::class.java.name else Intent.ACTION_VIEW, if (image) it.component?.className else it.action)
        }
        // a product's image opens in the image screen, its action opens its link
        var card = card(screen, chatId, "Try our new bowl", """{"display_card": {"title": "Paneer tikka bowl", "subtitle": "Rs 249",
            "elements": [{"id": "p-7", "image": "https://food.example/img/bowl.png"}], "actions": [{"type": "url", "label": "Order it", "link": "https://food.example/menu/bowl"}]}}""", R.id.siq_chat_card_images_list)
        // The product's image list binds its rows later, so it is awaited until its one element is
        // bound.
        waitFor("the product's image") { card.findViewById<RecyclerView>(R.id.siq_chat_card_images_list)!!.childCount == 1 }
        card.findViewById<RecyclerView>(R.id.siq_chat_card_images_list)!!.getChildAt(0).findViewById<View>(R.id.siq_chat_card_image)!!.performClick()
        opened("https://food.example/img/bowl.png", true)
        // The action's click is taken by its actions parent, found from the label's text view.
        findParent(findViews(card).first { it is TextView && it.text == "Order it" }, R.id.siq_chat_card_actions_parent)!!.performClick()
        opened("https://food.example/menu/bowl", false)
        // A single image card has no image list; its image view is what the wait and the tap use.
        card = card(screen, chatId, "Our menu this week", """{"display_card": {"image": "https://food.example/img/menu.png",
            "actions": [{"type": "url", "label": "See the menu", "link": "https://food.example/menu"}]}}""", R.id.siq_chat_card_image)
        card.tap(R.id.siq_chat_card_image)
        opened("https://food.example/img/menu.png", true)
        findParent(findViews(card).first { it is TextView && it.text == "See the menu" }, R.id.siq_chat_card_actions_parent)!!.performClick()
        opened("https://food.example/menu", false)
    }

    @Test
    fun theRequestLogCardSharesTheAppsLogWithTheChat() {
        val app = startChatSdk()
        online(app)
        val (screen, chatId) = acceptedChatScreen(app, "ack-cards-7", "The app closes when I pay")
        // No meta is passed; the fourth argument makes the message a log request.
        server.sendOperatorMessage(chatId, "Please share the app's logs", null, "request_log")
        // The row shows this fixed text, not the operator's message, so the row is found by it.
        val request = "The support team asked for the app logs."
        waitFor("the request") { row(list(screen), request)?.findViewById<View>(R.id.siq_requestlog_info)?.isShown == true }
        // its button reads the app's log (logcat) and shows it, to share or not
        row(list(screen), request)!!.tap(R.id.siq_requestlog_info)
        waitFor("the log") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Uploads are filtered by their "source" of "message", and the last one is read.
        waitFor("the shared log") { server.uploadedLogs().any { it.get("source").asString == "message" } }
        val log = server.uploadedLogs().last { it.get("source").asString == "message" }
        // The log text is passed as the assertion's message, so a failure prints what was
        // uploaded; it must hold a line naming this process's id.
        assertTrue(log.get("text").asString, "the log of process ${android.os.Process.myPid()}" in log.get("text").asString)
    }
}
