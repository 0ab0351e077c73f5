package Q1

typealias j_2 = ads.AdView
