// Stand-in for the app-rating library's dialog title text (the library is not served here).
package K4

class a_2(@JvmField val a: CharSequence)
