/* Stand-in for the live SDK's base of data models. */
package com.baijiayun.livebase.models;

public class LPDataModel {
}
