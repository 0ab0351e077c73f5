package e3

typealias l_2 = messagebar.MessageBar
