#!/usr/bin/env python3
"""Makes an unpacked AAR's res/ readable by Debian's aapt (v1), in place.
- <id name="x"/> becomes <item type="id" name="x"/> (aapt v1 knows no <id> tag);
- <macro> resources (compile-time aliases, newer than Debian's aapt) are dropped and each
  @macro/name reference is replaced by the macro's value;
- an attribute named twice in one <declare-styleable> is kept once, and android: ones lose
  the format that redefines them;
- a <dimen> holding a fraction becomes an <item type="dimen">;
- a layout's @id/x that points ahead to a later @+id/x becomes @+id/x.
usage: prep-aar-res.py <res-dir>"""
import os, re, sys

res = sys.argv[1]
files = []
for root, _, names in os.walk(res):
    files += [os.path.join(root, n) for n in names if n.endswith('.xml')]

MACRO = re.compile(r'[ \t]*<macro name="([^"]+)">(.*?)</macro>[ \t]*\n?', re.S)
macros = {}
for f in files:
    if '/values' in f:
        macros.update(dict(MACRO.findall(open(f, encoding='utf-8').read())))
for _ in range(5):   # macros may name other macros
    macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}

def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for f in files:
    t = open(f, encoding='utf-8').read()
    n = t
    if '/values' in f:
        n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', n)
        n = MACRO.sub('', n)
        n = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', n)
        n = re.sub(r'(<attr )format="[^"]*" (name="android:)', r'\1\2', n)
        n = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, n, flags=re.S)
    if '/layout' in f:
        n = n.replace('"@id/', '"@+id/')
    n = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
    if n != t:
        open(f, 'w', encoding='utf-8').write(n)
