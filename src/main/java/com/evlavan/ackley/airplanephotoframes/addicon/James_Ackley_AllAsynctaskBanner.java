/*
 * Empty public class in the addicon package with no fields or methods.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

public class James_Ackley_AllAsynctaskBanner {
}
