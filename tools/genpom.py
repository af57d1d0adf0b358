#!/usr/bin/env python3
"""Write deps.lock into pom.xml, between its LOCKED DEPENDENCIES markers.  usage: genpom.py pom.xml deps.lock"""
import re, sys
pom, lock = sys.argv[1:3]
lines = []
for l in open(lock):
    l = l.strip()
    if not l or l.startswith('#'):
        continue
    scope, coord = l.split()
    g, a, v, t = coord.split(':')
    if t not in ('aar', 'jar'):
        continue            # kmp-root / pom: no classes of their own
    lines.append(
        f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        + (f'<type>{t}</type>' if t == 'aar' else '')
        + ('<scope>test</scope>' if scope == 'test' else '')
        + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
s = open(pom).read()
s = re.sub(r'(<!-- LOCKED DEPENDENCIES \(tools/genpom.py\) -->).*?(\n\s*<!-- END LOCKED DEPENDENCIES -->)',
           lambda m: m.group(1) + "\n" + '\n'.join(lines) + m.group(2), s, flags=re.S)
open(pom, 'w').write(s)
print(f'{len(lines)} locked dependencies written to {pom}')
