// Stand-in for the TCF data of the Usercentrics SDK (com.usercentrics.sdk:usercentrics, not served); see Usercentrics.kt.
package com.usercentrics.sdk.services.tcf.interfaces

class TCFData(val tcString: String, val vendors: List<TCFVendor>)

class TCFVendor(val id: Int, val consent: Boolean?)
