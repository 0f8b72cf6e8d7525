#!/usr/bin/env python3
"""Brings into the build every file that compiles with its libraries and with what is in.

Reads the whole tree's errors (tools/errors.sh), then compiles the files without errors alone
(.kt files first, against those .java files),
with no source path, and drops each file that fails there (it needs a file that is out), until
the set compiles clean. Rewrites the list of files out of the build in pom.xml (between OUT-BEGIN
and OUT-END). Usage: tools/include.py (after `mvn -q generate-sources`).
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = 'src/main/java/'
ERR = re.compile(r'^(\S+?\.(?:java|kt)):\d+: error', re.M)


def sources(root, kinds=('.java',)):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(kinds))


def failing(files):
    with tempfile.NamedTemporaryFile('w', suffix='.txt') as listing:
        listing.write('\n'.join(files))
        listing.flush()
        for attempt in range(3):  # errors.sh exits 3 when javac was killed or crashed
            run = subprocess.run(['bash', 'tools/errors.sh', '--alone', listing.name],
                                 capture_output=True, text=True)
            if run.returncode != 3:
                break
        run.check_returncode()
    return {line.split()[1] for line in run.stdout.splitlines() if line.strip()}


subprocess.run(['bash', 'tools/errors.sh'], check=True, stdout=subprocess.DEVNULL)
tree = sources(SRC, ('.java', '.kt')) + [f for f in sources('stubs', ('.java', '.kt')) if not f.startswith('stubs/host/')]
extra = sources('target/generated-sources/r')
bad = set(ERR.findall(open('target/errors.txt').read()))
inside = [f for f in tree if f not in bad]
while True:
    bad = failing(inside + extra)
    print(f'{len(inside)} in, {len(bad)} failing', file=sys.stderr)
    if not bad:
        break
    if bad - set(inside):
        sys.exit('errors outside the tree: ' + ', '.join(sorted(bad - set(inside))[:20]))
    inside = [f for f in inside if f not in bad]
out = sorted(set(tree) - set(inside))
pom = open('pom.xml').read()
rel = [f[len(SRC):] if f.startswith(SRC) else f[len('stubs/'):] for f in out]
lines = ''.join(f'            <exclude>{r.replace("$", "?")}</exclude>\n' for r in rel)
pom = re.sub(r'(<!-- OUT-BEGIN -->\n).*?( *<!-- OUT-END -->)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(inside)} files in the build, {len(out)} out')
