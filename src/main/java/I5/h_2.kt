package I5

typealias h_2 = textutil.TextUtil
