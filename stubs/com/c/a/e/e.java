// Stand-in for the OPPO push SDK's SubscribeResult, under the name the code imports (com.c.a.e.e):
// one tag, alias or account in a callback's list.
package com.c.a.e;

public class e {
}
