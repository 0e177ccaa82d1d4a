// Stands in for the ad network's display activity: shows the ad handed to it like ads.AdActivity.
package com.facebook.ads;

import ads.AdActivity;

public class AudienceNetworkActivity extends AdActivity {
}
