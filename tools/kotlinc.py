#!/usr/bin/env python3
"""Compiles the .kt files of a list against the .java files of the same list, for tools/errors.sh.

kotlinc writes no class when any file fails, so a failing .kt file is dropped and the rest are
compiled again, until they pass. Each dropped file's errors are appended to LOG as
"path:line: error: message", as javac writes them. Usage: tools/kotlinc.py LIST OUTDIR LOG
(the class path in target/cp.txt and target/aar-classes, the compiler from ~/.m2).
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
listing, outdir, log = sys.argv[1:4]
M2 = os.path.expanduser('~/.m2/repository/')
COMPILER = ['org/jetbrains/kotlin/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar',
            'org/jetbrains/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
            'org/jetbrains/kotlin/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar',
            'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
            'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
            'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.5.0/kotlinx-coroutines-core-jvm-1.5.0.jar',
            'org/jetbrains/annotations/13.0/annotations-13.0.jar']
for jar in COMPILER:
    if not os.path.exists(M2 + jar):
        *group, artifact, version, _ = jar.split('/')
        subprocess.run(['mvn', '-q', '-B', 'dependency:get', f"-Dartifact={'.'.join(group)}:{artifact}:{version}"], check=True)
ERR = re.compile(r'^(\S+\.kt):(\d+):\d+: error: (.*)$', re.M)

files = open(listing).read().split()
java = [f for f in files if f.endswith('.java')]
kotlin = [f for f in files if f.endswith('.kt')]
classpath = 'target/aar-classes:' + open('target/cp.txt').read().strip()
with open(log, 'a') as out:
    while kotlin:
        with tempfile.NamedTemporaryFile('w', suffix='.args') as args:
            args.write('\n'.join(['-no-stdlib', '-no-reflect', '-nowarn', '-Xskip-metadata-version-check', '-jvm-target', '17', '-classpath', classpath,
                                  '-d', outdir] + kotlin + java))
            args.flush()
            run = subprocess.run(['java', '-Xmx6g', '-cp', ':'.join(M2 + j for j in COMPILER),
                                  'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + args.name],
                                 capture_output=True, text=True)
        errors = ERR.findall(run.stderr)
        if run.returncode == 0 and not errors:
            break
        bad = {os.path.relpath(path) for path, _, _ in errors}
        if not bad & set(kotlin):
            sys.exit('kotlinc failed:\n' + run.stderr[-3000:])
        for path, line, message in errors:
            out.write(f'{os.path.relpath(path)}:{line}: error: {message}\n')
        kotlin = [f for f in kotlin if f not in bad]
