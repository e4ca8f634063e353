#!/usr/bin/env python3
"""Lists the app's concrete activities, services and receivers (classes in the build whose
superclass chain reaches the Android type), to keep src/main/AndroidManifest.xml complete:
  python3 build/manifest-components.py            prints what the manifest lacks
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DIRS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs/libs')]
BASES = {'android.app.Activity': 'activity', 'androidx.appcompat.app.AppCompatActivity': 'activity',
         'androidx.fragment.app.FragmentActivity': 'activity', 'android.app.Service': 'service',
         'android.app.IntentService': 'service', 'android.content.BroadcastReceiver': 'receiver',
         'android.app.Application': 'application', 'android.content.ContentProvider': 'provider',
         'androidx.core.content.FileProvider': 'provider', 'android.accessibilityservice.AccessibilityService': 'service'}


def main():
    excluded = set()
    for line in open(os.path.join(ROOT, 'build/excluded-sources.txt')):
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(line)
    classes = {}
    for d in DIRS:
        for root, _, files in os.walk(d):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(root, f), d)
                if d.endswith('java') and rel in excluded:
                    continue
                text = open(os.path.join(root, f), errors='replace').read()
                pm = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                if not pm:
                    continue
                pkg, name = pm.group(1), f.rsplit('.', 1)[0]
                imports = {i.split('.')[-1]: i for i in re.findall(r'^import\s+([\w.]+)', text, re.M)}
                if f.endswith('.java'):
                    m = re.search(r'^(?:public\s+)?((?:abstract\s+|final\s+)*)class\s+' + re.escape(name) +
                                  r'\b[^{]*?\bextends\s+([\w.]+)', text, re.M)
                else:
                    m = re.search(r'^\s*(?:public\s+)?((?:abstract\s+|open\s+|final\s+|internal\s+)*)class\s+' +
                                  re.escape(name) + r'\b[^{]*?:\s*([\w.]+)\s*\(', text, re.M)
                if not m:
                    continue
                sup = m.group(2)
                sup = sup if '.' in sup else imports.get(sup, pkg + '.' + sup)
                classes[pkg + '.' + name] = (sup, 'abstract' in m.group(1), d.endswith('java'))

    def kind(c, depth=0):
        if c in BASES:
            return BASES[c]
        if c not in classes or depth > 30:
            return None
        return kind(classes[c][0], depth + 1)

    manifest = open(os.path.join(ROOT, 'src/main/AndroidManifest.xml')).read()
    for c, (sup, abstract, own) in sorted(classes.items()):
        k = kind(c)
        if k in ('activity', 'service', 'receiver') and not abstract and own and '"' + c + '"' not in manifest:
            print(f'{k}\t{c}')


if __name__ == '__main__':
    main()
