#!/usr/bin/env python3
"""Copies src/main/res to OUT and writes OUT/values/public.xml, pinning every shipped resource to
its number in R.java (and ids.xml, defining every R.id), so aapt's table and R.java agree.
A shipped resource that R.java lacks stops the build.  Usage: public_xml.py R.java RES OUT"""
import os, re, shutil, sys

r_java, res, out = sys.argv[1:4]
numbers, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = m.group(2)

shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
shipped = {("id", name): name for kind, name in numbers if kind == "id"}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != "values":
            shipped[(kind, name.split(".")[0])] = name.split(".")[0]
            if name.endswith(".xml"):
                for n in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()):
                    shipped[("id", n)] = n
            continue
        for tag, attrs in re.findall(r"<([\w-]+)\s([^>]*?)/?>", open(path, encoding="utf-8").read()):
            m = re.search(r'\bname="([^"]+)"', attrs)
            if not m or tag in ("item", "public", "enum", "flag") and "type=" not in attrs:
                continue
            t = re.search(r'\btype="(\w+)"', attrs)
            kind_of = t.group(1) if t else {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            if kind_of != "declare-styleable":
                shipped[(kind_of, m.group(1).replace(".", "_"))] = m.group(1)

missing = sorted(k for k in shipped if k not in numbers)
if missing:
    sys.exit("resources missing from R.java: %s" % missing)
with open(os.path.join(out, "values", "ids.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n%s</resources>\n" % "".join(
        '  <item type="id" name="%s"/>\n' % n for k, n in sorted(shipped) if k == "id"))
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n%s</resources>\n" % "".join(
        '  <public type="%s" name="%s" id="%s"/>\n' % (k, shipped[(k, n)], numbers[(k, n)]) for k, n in sorted(shipped)))
