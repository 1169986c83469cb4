// Stand-in for Huawei AppGallery Connect Remote Config's fetched values (not served here).
package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class ConfigValues {
    final Map<String, String> values = new HashMap<>();
}
