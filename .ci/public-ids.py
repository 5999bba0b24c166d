#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml): each resource that res/ defines, at the id
that the R.java files under src/main/java give it, so that those R classes match what aapt builds."""
import os, re, glob

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
res = os.path.join(root, "src/main/res")
rids = {}
for r in glob.glob(os.path.join(root, "src/main/java/**/R.java"), recursive=True):
    text = open(r).read()
    for block in re.finditer(r"class (\w+) \{(.*?)\n\s*private \w+\(\)", text, re.S):
        if block.group(1) == "styleable":
            continue
        for name, num in re.findall(r"int (\w+) = (\d+);", block.group(2)):
            rids[(block.group(1), name)] = int(num)

defined, ids = set(), set()
for path in glob.glob(os.path.join(res, "*/*")):
    folder, name = path.split(os.sep)[-2:]
    kind = folder.split("-")[0]
    if name in ("public.xml", "ids.xml"):
        continue
    text = open(path, errors="ignore").read() if name.endswith(".xml") else ""
    if kind == "values":
        for tag, n in re.findall(r"<(string-array|integer-array|array|string|color|dimen|style|attr|declare-styleable)\s[^>]*?name=\"([^\"]+)\"", text):
            tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            if tag != "declare-styleable":
                defined.add((tag, n))
        defined.update(("id", n) for n in re.findall(r"<item\s+type=\"id\"\s+name=\"([^\"]+)\"", text))
    else:
        defined.add((kind, name.split(".")[0]))
    ids.update(re.findall(r"@\+?id/([\w.]+)", text))

pinned_ids = sorted(n for n in ids if ("id", n) in rids)
with open(os.path.join(res, "values/ids.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by .ci/public-ids.py -->\n<resources>\n')
    f.writelines('    <item type="id" name="%s" />\n' % n for n in pinned_ids)
    f.write("</resources>\n")
defined.update(("id", n) for n in pinned_ids)
with open(os.path.join(res, "values/public.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by .ci/public-ids.py: ids from the R.java files under src/main/java -->\n<resources>\n')
    for kind, name in sorted(defined):
        num = rids.get((kind, name.replace(".", "_")))
        if num is not None:
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, num))
    f.write("</resources>\n")
