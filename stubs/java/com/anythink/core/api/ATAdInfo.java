// Stand-in for the TopOn (AnyThink) ad SDK's ad info, handed to listeners; the app reads none of it.
package com.anythink.core.api;

public class ATAdInfo {
}
