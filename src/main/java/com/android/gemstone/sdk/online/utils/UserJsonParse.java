package com.android.gemstone.sdk.online.utils;

import com.android.gemstone.sdk.online.GemUser;

/**
 * Parses the passport's login answer into a GemUser.
 */
public class UserJsonParse extends BaseJsonParse<GemUser> {
}
