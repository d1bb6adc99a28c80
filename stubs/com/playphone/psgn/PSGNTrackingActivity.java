// Plain stand-in for the PlayPhone PSGN game network and billing service: its base activity.
package com.playphone.psgn;

import android.app.Activity;

/**
 * The activity the game runs in; with no server it tracks nothing.
 */
public class PSGNTrackingActivity extends Activity {
}
