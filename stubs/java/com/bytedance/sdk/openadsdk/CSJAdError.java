// Stand-in for the ad SDK's CSJAdError: what a failed splash load reports (the app does not read it).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
