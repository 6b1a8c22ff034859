#!/usr/bin/env python3
"""Points the classes of an AAR built on the old support library at androidx, as Gradle's jetifier
does: rewrites the class names in each class file's constant pool. Usage: jetify.py CLASSES_DIR"""
import os, struct, sys

MAP = [  # longest prefixes first
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(text):
    for old, new in MAP:
        text = text.replace(old, new)
    return text


def jetify(path):
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            if b"android/support/" in s:
                s = remap(s.decode("utf-8")).encode("utf-8")
            out.append(bytes([1]) + struct.pack(">H", len(s)) + s)
            pos += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    open(path, "wb").write(b"".join(out))


for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith(".class"):
            jetify(os.path.join(root, f))
