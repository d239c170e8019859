/*
 * Opens a TimeslotFragment for an ActionCard's message, passing its meta serialized to JSON under
 * the "data" argument and wiring a FragmentResultListener built around this runnable as the
 * fragment's selection listener.
 */
package app.chat.cards;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.article.TimeslotFragment;
import app.listeners.FragmentResultListener;
import app.json.JsonUtil;

public final class OpenDetailsRunnable implements Runnable {

    public final ActionCard owner;

    public OpenDetailsRunnable(ActionCard actionCard) {
        this.owner = actionCard;
    }

    @Override
    public final void run() {
        ActionCard actionCard = owner;
        // Needs the action view's context to be an AppCompatActivity; any other context makes this
        // cast throw.
        FragmentManager supportFragmentManager = ((AppCompatActivity) actionCard.actionView.getContext()).getSupportFragmentManager();
        TimeslotFragment timeslotFragment = new TimeslotFragment();
        FragmentResultListener selectionCallback = new FragmentResultListener(this);
        timeslotFragment.selectionListener = selectionCallback;
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtil.gson.toJson(actionCard.message.getMeta()));
        timeslotFragment.setArguments(bundle);
        // Show the fragment over the whole activity content and keep it on the back stack
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(android.R.id.content, timeslotFragment, null);
        transaction.addToBackStack(null);
        // Commits even after the activity has saved its state, where a plain commit would throw;
        // the transaction can then be lost on recreation.
        transaction.commitAllowingStateLoss();
    }
}
