// Stand-in for the ad SDK's product bean (com.bridenia.sdk.ad), outside code that the project's
// part of the SDK (EP, JSON) uses: one product of an order. JSON.beanToMap turns its getters into
// the JSON keys; nothing in the app sets any, so it holds none.
package com.bridenia.sdk.ad.bean.external;

public class PYProduct {
}
