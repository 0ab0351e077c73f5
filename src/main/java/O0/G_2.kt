package O0

typealias G_2 = preference.PreferenceUtil
