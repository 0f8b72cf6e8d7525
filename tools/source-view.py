#!/usr/bin/env python3
"""Makes target/source-view: links to the files of src/main/java and stubs/ that are in the build.

The build compiles from this view (pom.xml's sourceDirectory), so that the Kotlin compiler,
which reads the Java sources beside the Kotlin ones to resolve what they name, sees only the
files that pom.xml keeps in the build: src/main/java and stubs/ less the OUT list, .kt files too; stubs/host (the
stand-in server and the Robolectric stand-ins) is a test source folder.
"""
import os, re, shutil

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
SRC = 'src/main/java/'
VIEW = 'target/source-view'

out = {e.replace('?', '$') for e in re.findall(r'<exclude>([^<]+)</exclude>', open('pom.xml').read())}
shutil.rmtree(VIEW, ignore_errors=True)
os.makedirs(VIEW)
for d, _, fs in [*os.walk(SRC), *os.walk('stubs/')]:
    for f in fs:
        path = os.path.join(d, f)
        rel = path[len(SRC if path.startswith(SRC) else 'stubs/'):]
        if path.startswith('stubs/host/') or rel in out or not f.endswith(('.java', '.kt')):
            continue
        link = os.path.join(VIEW, rel)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.abspath(path), link)
