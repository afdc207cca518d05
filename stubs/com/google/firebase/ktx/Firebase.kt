// Stand-in for the Firebase KTX entry point; the product extensions hang off it.
package com.google.firebase.ktx

object Firebase
