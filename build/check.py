#!/usr/bin/env python3
"""Compiles the app's sources outside Maven, fast, to list what does not compile yet.

  python3 build/check.py                 the sources in the build (src/main/java less build/excluded-sources.txt)
  python3 build/check.py --all           every source file, to see each file's own errors
  python3 build/check.py --fixpoint      leave out what fails, again and again, until the rest compiles;
                                         then rewrite build/excluded-sources.txt with what is left out
  --out DIR                              where classes and errors.txt go (default target/check)

Needs one `mvn -B compile` (or generate-sources) first: it reads target/android/classpath.txt,
target/classes (the AARs' classes) and target/generated-sources/r. At most three checks run at once.
"""
import argparse, collections, fcntl, glob, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
GEN = os.path.join(ROOT, 'target/generated-sources/r')
STUBS = os.path.join(ROOT, 'stubs/libs')
EXCL = os.path.join(ROOT, 'build/excluded-sources.txt')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '2.2.21'


def kotlin_compiler_cp():
    jars = [f'org/jetbrains/kotlin/kotlin-compiler-embeddable/{KOTLIN}/kotlin-compiler-embeddable-{KOTLIN}.jar',
            f'org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar',
            f'org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/kotlin-script-runtime-{KOTLIN}.jar',
            'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
            f'org/jetbrains/kotlin/kotlin-daemon-embeddable/{KOTLIN}/kotlin-daemon-embeddable-{KOTLIN}.jar',
            'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar',
            'org/jetbrains/annotations/13.0/annotations-13.0.jar']
    return ':'.join(os.path.join(M2, j) for j in jars)


def app_cp():
    with open(os.path.join(ROOT, 'target/android/classpath.txt')) as f:
        jars = [j for j in f.read().strip().split(':') if j and not j.endswith('.aar')]
    aar = sorted(glob.glob(os.path.join(ROOT, 'target/android/aar/*/classes.jar')) +
                 glob.glob(os.path.join(ROOT, 'target/android/aar/*/libs/*.jar')))
    return ':'.join(jars + aar)


def all_sources():
    out = []
    for root, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(root, f), SRC))
    return sorted(out)


def kept_out():
    """Lines with '# kept out:' name files left out for a reason of their own, not a compile error."""
    s = {}
    if os.path.exists(EXCL):
        for line in open(EXCL):
            if '# kept out:' in line:
                s[line.split('#', 1)[0].strip()] = line.rstrip('\n')
    return s


def excluded():
    s = set()
    if os.path.exists(EXCL):
        for line in open(EXCL):
            line = line.split('#', 1)[0].strip()
            if line:
                s.add(line)
    return s


ERR = re.compile(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+)(?::(\d+))?:? (?:error: )?(.*)$')


def parse(text, out_dir_prefix=None):
    errs = collections.defaultdict(list)
    lines = text.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if not m:
            continue
        detail = [l.strip() for l in lines[i + 1:i + 5] if l.strip().startswith(('symbol:', 'location:'))]
        path, ln, msg = os.path.abspath(m.group(1)), m.group(2), ' '.join([m.group(4)] + detail)
        if line.startswith('w: ') or re.match(r'^\S+:\d+:(\d+:)? warning:', line):
            continue
        if path.startswith(SRC + '/'):
            errs[os.path.relpath(path, SRC)].append(f'{ln}: {msg}')
        elif path.startswith(STUBS):
            errs['stubs/libs/' + os.path.relpath(path, STUBS)].append(f'{ln}: {msg}')
        elif path.startswith(GEN):
            errs['<R>'].append(f'{path}:{ln}: {msg}')
    return errs


def compile_once(files, out, fallback=False):
    """files: paths under SRC. Returns (errors by file, kotlin ok). fallback: the last Maven build's
    classes fill in for sources that fail (--all), so that fewer errors follow from others."""
    os.makedirs(out, exist_ok=True)
    kdir, jdir = os.path.join(out, 'kotlin'), os.path.join(out, 'java')
    subprocess.run(['rm', '-rf', kdir, jdir])
    os.makedirs(kdir); os.makedirs(jdir)
    gen = [os.path.join(r, f) for d in (GEN, STUBS) for r, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
    kts_stub = [os.path.join(r, f) for r, _, fs in os.walk(STUBS) for f in fs if f.endswith('.kt')]
    paths = [os.path.join(SRC, f) for f in files]
    kts = [p for p in paths if p.endswith('.kt')] + kts_stub
    javas = [p for p in paths if p.endswith('.java')] + gen
    cp = app_cp()
    if fallback:
        cp += ':' + os.path.join(ROOT, 'target/classes')
    errs = collections.defaultdict(list)
    kotlin_ok = True
    if kts:
        argf = os.path.join(out, 'kotlinc.args')
        with open(argf, 'w') as f:
            f.write('\n'.join(['-d', kdir, '-cp', cp, '-jvm-target', '17', '-nowarn', '-no-reflect',
                               '-Xsuppress-missing-builtins-error',
                               '-Xnullability-annotations=@android.annotation:ignore',
                               '-Xnullability-annotations=@androidx.annotation:warn'] + kts + javas))
        r = subprocess.run(['java', '-Xmx5g', '-Xss8m', '-cp', kotlin_compiler_cp(),
                            'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argf],
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        open(os.path.join(out, 'kotlinc.log'), 'w').write(r.stdout)
        for k, v in parse(r.stdout).items():
            errs[k] += v
        kotlin_ok = r.returncode == 0
    argf = os.path.join(out, 'javac.args')
    with open(argf, 'w') as f:
        f.write('\n'.join(['-d', jdir, '-cp', cp + ':' + kdir, '-Xmaxerrs', '1000000', '-nowarn', '-proc:none',
                           '-encoding', 'UTF-8', '--release', '17', '-implicit:none'] + javas))
    r = subprocess.run(['javac', '-J-Xmx5g', '@' + argf], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    open(os.path.join(out, 'javac.log'), 'w').write(r.stdout)
    for k, v in parse(r.stdout).items():
        errs[k] += v
    if r.returncode != 0 and not errs:
        errs['<javac>'].append(r.stdout[-2000:])
    return errs, kotlin_ok


def slot():
    for i in range(3):
        fd = open(f'/tmp/app-check-slot-{i}', 'w')
        try:
            fcntl.flock(fd, fcntl.LOCK_EX | fcntl.LOCK_NB)
            return fd
        except OSError:
            fd.close()
    fd = open('/tmp/app-check-slot-0', 'w')
    fcntl.flock(fd, fcntl.LOCK_EX)
    return fd


def write_errors(errs, out):
    with open(os.path.join(out, 'errors.txt'), 'w') as f:
        for k in sorted(errs):
            for e in errs[k]:
                f.write(f'{k}:{e}\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--all', action='store_true')
    ap.add_argument('--fixpoint', action='store_true')
    ap.add_argument('--why', nargs='+', metavar='FILE', help='with the build as it is, add these files '
                    '(paths under src/main/java) and print their own errors')
    ap.add_argument('--out', default=os.path.join(ROOT, 'target/check'))
    a = ap.parse_args()
    lock = slot()
    files = all_sources()
    if not a.all:
        ex = excluded()
        files = [f for f in files if f not in ex]
    else:
        files = [f for f in files if f not in kept_out()]
    if a.why:
        errs, _ = compile_once(sorted(set(files) | set(a.why)), a.out)
        for f in a.why:
            for e in errs.get(f, []):
                print(f'{f}:{e}')
        sys.exit(0)
    if not a.fixpoint:
        errs, _ = compile_once(files, a.out, fallback=a.all)
        write_errors(errs, a.out)
        print(f'{len(files)} files, {len(errs)} with errors, {sum(map(len, errs.values()))} errors -> {a.out}/errors.txt')
        sys.exit(1 if errs else 0)
    kept = kept_out()
    every = all_sources()
    files = [f for f in every if f not in kept]
    rnd = 0
    while True:
        rnd += 1
        t = time.time()
        errs, kotlin_ok = compile_once(files, a.out)
        bad = {k for k in errs if k in set(files)}
        if not kotlin_ok and any(k.endswith('.kt') for k in bad):
            # while kotlinc fails it writes no classes, and Java files that use any Kotlin class fail with it:
            # leave out the failing Kotlin files first, and judge the Java files once Kotlin compiles
            bad = {k for k in bad if k.endswith('.kt')}
        print(f'round {rnd}: {len(files)} files, {len(bad)} fail ({time.time() - t:.0f}s)', flush=True)
        if '<R>' in errs or '<javac>' in errs or any(k.startswith('stubs/') for k in errs):
            write_errors(errs, a.out); print('errors outside the sources: see errors.txt'); sys.exit(2)
        if not bad:
            if not kotlin_ok:
                print('kotlinc failed without a file error: see kotlinc.log'); sys.exit(2)
            break
        files = [f for f in files if f not in bad]
    keep = set(files)
    with open(EXCL, 'w') as f:
        f.write('# Files of src/main/java that do not compile yet: left out of both compilers by\n'
                '# build/stage-sources.sh. This list only shrinks. build/check.py --fixpoint rewrites it.\n')
        for line in kept.values():
            f.write(line + '\n')
        for p in every:
            if p not in keep and p not in kept:
                f.write(p + '\n')
    print(f'{len(keep)} files in the build, {len(every) - len(keep)} left out')


if __name__ == '__main__':
    main()
