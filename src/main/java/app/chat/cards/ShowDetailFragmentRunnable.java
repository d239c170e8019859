/*
 * Opens a DateTimeField fragment over the activity's content view for a calendar card. It hands
 * the fragment the message meta as JSON under the "data" argument, plus a FragmentResultListener
 * built on this runnable.
 */
package app.chat.cards;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.article.DateTimeField;
import app.json.JsonUtil;
import app.listeners.FragmentResultListener;

public final class ShowDetailFragmentRunnable implements Runnable {
    public final CalendarCardHolder owner;

    public ShowDetailFragmentRunnable(CalendarCardHolder holder) {
        owner = holder;
    }

    @Override
    public void run() {
        CalendarCardHolder holder = owner;
        // The button's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) holder.buttonLayout.getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        DateTimeField fragment = new DateTimeField();
        fragment.listener = new FragmentResultListener(this);
        Bundle args = new Bundle();
        args.putString("data", JsonUtil.gson.toJson(holder.message.getMeta()));
        fragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment, null);
        // The back stack entry lets Back remove the fragment. commitAllowingStateLoss keeps the
        // commit from throwing after the activity has saved its state.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
