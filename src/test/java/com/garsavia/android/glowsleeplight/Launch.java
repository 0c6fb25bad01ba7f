/*
 * Prints the title, the first page's class, the light's colour, the visible view tree and the
 * options menu titles; it asserts nothing.
 */
package com.garsavia.android.glowsleeplight;

import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start: Robolectric stands in for Android. Run alone with mvn test -Dtest=Launch; it
 * starts StartActivity and prints what its first screen shows.
 */
public class Launch extends AppTestBase {

    @Test
    public void launch() {
        // Three seconds let the fade and other posted work run, so the printed colour comes from a
        // moment after start rather than the first frame.
        idleFor(3);
        System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Page: " + light.getClass().getSimpleName());
        // %08X prints all eight hex digits of the ARGB int, alpha first, keeping leading zeros.
        System.out.printf("Light colour now: #%08X%n",
                ((ColorDrawable) lightView().getBackground()).getColor());
        print(activity.getWindow().getDecorView(), "");
        Menu menu = optionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree; each level adds two
        // spaces, and a TextView's text is shown in quotes.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
